package com.garmerex.rca.lib.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.garmerex.rca.bcfa.event.ScreenEvent;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.google.firebase.analytics.FirebaseAnalytics;

import timber.log.Timber;

/**
 * Helper for managing Firebase analytics
 */
public abstract class AnalyticsHelper
{
	/**
	 * Null until initialise runs. Every logging method below dereferences it, so initialise must
	 * be called before any event is sent.
	 */
	private static FirebaseAnalytics analytics;

	public static FirebaseAnalytics getAnalytics()
	{
		return analytics;
	}

	/**
	 * @param c Context
	 */
	public static void initialise(Context c)
	{
		// The application context is used so the shared instance does not hold on to an activity.
		analytics = FirebaseAnalytics.getInstance(c.getApplicationContext());
	}

	/**
	 * Send a custom event
	 * @param type Event type
	 * @param data Event data
	 */
	public static void sendEvent(String type, Bundle data)
	{
		AnalyticsHelper.analytics.logEvent(type, data);
	}

	/**
	 * Page opened
	 * @param c Page context
	 * @param f Page context fragment (optional)
	 * @param model Page model
	 */
	public static ScreenEvent onPageOpened(Context c, Fragment f, Page model)
	{
		String processedTitle = UiSettings.getInstance().getTextProcessor().process(model.getTitle());

		// Pages whose processed title is null or empty are not tracked, and null is returned.
		if (null != processedTitle && !TextUtils.isEmpty(processedTitle))
		{
			// The screen class is taken from the activity's class name, so other contexts are
			// logged as an error and return null.
			if (c instanceof Activity)
			{
				return onPageOpened((Activity) c, processedTitle, model.getId());
			}
			else
			{
				Timber.e("An Activity object needs to be passed in the onPageOpened Event.");
			}
		}

		return null;
	}

	/**
	 * Helper method to track a screen
	 * @param context Activity object representing the context
	 * @param name Name of the screen
	 * @param pageId Id of the page
	 * @return The ScreenEvent object
	 */
	public static ScreenEvent onPageOpened(Activity context, String name, String pageId)
	{
		// For example, a ContentActivity instance is reported with the screen class
		// "ContentActivity".
		String className = context.getClass().getSimpleName();

		ScreenEvent screenEvent = new ScreenEvent(name, className);
		Bundle bundle = new Bundle();

		// screen_id is only sent when the page has an id. Name and class are always sent.
		if (pageId != null)
			bundle.putString("screen_id", pageId);

		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenEvent.getScreenName());
		bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenEvent.getScreenClass());
		analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

		return screenEvent;
	}

	/**
	 * Record adding a child
	 */
	public static void addedChildRecord()
	{
		analytics.logEvent("addChildRecord", null);
	}

	/**
	 * Record deleting a child
	 */
	public static void deletedChildRecord()
	{
		analytics.logEvent("deleteChildRecord", null);
	}

	/**
	 * Record adding an allergy to the child record
	 */
	public static void addedChildRecordAllergy()
	{
		analytics.logEvent("addAllergy", null);
	}

	/**
	 * Record adding a medication to the child record
	 */
	public static void addedChildRecordMedication()
	{
		analytics.logEvent("addMedication", null);
	}

	/**
	 * Record adding emergency contact to the child record
	 */
	public static void addedChildRecordEmergencyContact()
	{
		analytics.logEvent("addEmergencyContact", null);
	}

	/**
	 * Record sharing the child record
	 */
	public static void sharedChildRecord()
	{
		// Destination and completion are fixed values. Completion is sent as the string "true",
		// not as a boolean parameter.
		Bundle data = new Bundle();
		data.putString("destination", "Unknown");
		data.putString("complete", String.valueOf(Boolean.TRUE));
		analytics.logEvent("shareChildRecord", data);
	}

	/**
	 * Record earning a quiz badge
	 * @param badge Badge earnt
	 * @param badgesEarnt Total badges earnt
	 * @param totalBadges Total badges that could be earnt
	 */
	public static void earnQuizBadge(BadgeProperty badge, int badgesEarnt, int totalBadges)
	{
		Bundle data = new Bundle();
		String text = UiSettings.getInstance().getTextProcessor().process(badge.getTitle());

		// For example, earning a third badge out of ten sends total 10 and earnt 3.
		data.putInt("total", totalBadges);
		data.putInt("earnt", badgesEarnt);
		data.putString("name", text);
		data.putString("id", badge.getId());
		analytics.logEvent("earnBadge", data);
	}

	/**
	 * Record sharing a quiz badge
	 * @param badge Badge being shared
	 * @param from Source of where the badge was shared
	 */
	public static void shareQuizBadge(BadgeProperty badge, String from)
	{
		Bundle data = new Bundle();
		String text = UiSettings.getInstance().getTextProcessor().process(badge.getTitle());

		data.putString("name", text);
		data.putString("from", from);
		data.putString("id", badge.getId());
		data.putString("destination", "Unknown");
		data.putString("complete", String.valueOf(Boolean.TRUE));
		analytics.logEvent("badgeShare", data);
	}
	
	/**
	 * Record usage of an app link
	 * @param uri Uri
	 * @param installed Application installed
	 */
	public static void appLink(String uri, boolean installed)
	{
		Bundle data = new Bundle();
		// Sent as the string "true" or "false".
		data.putString("installed", String.valueOf(installed));
		data.putString("name", uri);
		analytics.logEvent("appLink", data);
	}
}
