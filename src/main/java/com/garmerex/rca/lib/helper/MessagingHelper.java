/*
 * Creates notification channels, shows general push notifications and registers the Firebase
 * messaging token with the content platform. initialiseToken fetches the token asynchronously and
 * passes it to storeToken. storeToken saves the token under "push_id" and, if coarse location is
 * granted, asks for the last known location before calling the private overload. That overload
 * posts the token, plus a point when a location exists, to push/token. It records the token under
 * "$push_token" on a 2xx response or clears it otherwise, so a later call resends.
 */
package com.garmerex.rca.lib.helper;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.lib.Constants;
import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.UiSettings;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Random;

import net.callumtaylor.asynchttp.AsyncHttpClient;
import net.callumtaylor.asynchttp.obj.JsonBody;
import net.callumtaylor.asynchttp.response.BasicResponseHandler;

import timber.log.Timber;

/**
 * Messaging helper
 */
public class MessagingHelper
{

	/**
	 * @param channelId Channel ID
	 * @param label Channel label
	 * @param c Context
	 */
	public static void createChannel(String channelId, String label, Context c)
	{
		// Android keeps a channel's lights, vibration and visibility settings from its first
		// creation, so editing these lines does not change an already created channel.
		NotificationChannel channel = new NotificationChannel(channelId, label, NotificationManager.IMPORTANCE_DEFAULT);

		channel.enableLights(true);
		channel.enableVibration(true);
		channel.setLightColor(Color.RED);
		channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

		NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		// getSystemService can return null, and the channel is then silently not created.
		if (null != manager)
		{
			manager.createNotificationChannel(channel);
		}
	}

	/**
	 * Display a general notification
	 * @param c Context
	 * @param message Message body
	 * @param uri Intent URI
	 * @param launchIntent Launch intent
	 */
	public static void displayGeneralNotification(Context c, String message, String uri, Intent launchIntent)
	{
		NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
		bigStyle.bigText(message);

		// If URI is specified, try to load it as a intent
		if (null != uri && null != UiSettings.getInstance().getIntentFactory())
		{
			// A URI, when present and an intent factory is set, replaces the caller's launch
			// intent; if the factory returns null, the app launch intent below is used.
			launchIntent = UiSettings.getInstance().getIntentFactory().getIntentForPageUri(c, Uri.parse(uri));
		}

		// Fall back to the app's launch intent
		Intent notificationIntent = (null == launchIntent) ? c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()) : launchIntent;

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(c, Constants.CHANNEL_ID_DEFAULT);
		// PendingIntents with request code 0 and equal intents are shared, and FLAG_UPDATE_CURRENT
		// gives the shared one this intent's extras.
		notificationBuilder.setContentIntent(PendingIntent.getActivity(c, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

		PackageManager packageManager = c.getPackageManager();
		ApplicationInfo applicationInfo = null;
		try
		{
			applicationInfo = packageManager.getApplicationInfo(c.getPackageName(), 0);
		}
		catch (final PackageManager.NameNotFoundException e)
		{
			// Not handled
		}

		// The title falls back to "(unknown)" when the package lookup above failed and left
		// applicationInfo null.
		final String applicationName = applicationInfo != null ? String.valueOf(packageManager.getApplicationLabel(applicationInfo)) : "(unknown)";

		// Build and display the notification
		notificationBuilder.setContentTitle(applicationName);
		notificationBuilder.setTicker(message);
		notificationBuilder.setContentText(message);
		notificationBuilder.setStyle(bigStyle);
		notificationBuilder.setSmallIcon(R.drawable.ic_notification);
		notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
		notificationBuilder.setAutoCancel(true);

		NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		// A random id makes each call add a new notification instead of replacing an earlier one.
		notificationManager.notify(new Random().nextInt(), notificationBuilder.build());
	}

    /**
     * Initialise the storing of the push token
     * @param context Application context
     */
    public static void initialiseToken(Context context)
    {
        // The listener runs once the token task completes. A failed task or null result stores
        // nothing, and exceptions from storeToken are reported to Crashlytics instead of
        // propagating.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task ->
        {
            try
            {
                if (task.isSuccessful() && task.getResult() != null)
                {
                    // Get the token
                    String token = task.getResult();

                    // Store the token on the platform
                    storeToken(context, token);
                }
            }
            catch (Exception e)
            {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
    }

    /**
     * Store the token on the platform
     * @param c Application context
     */
    public static void storeToken(final Context c, final String token)
    {
        try
        {
            // The raw token is saved locally on every call, separately from "$push_token", which
            // holds only a token the platform accepted.
            PreferenceManager.getDefaultSharedPreferences(c).edit().putString("push_id", token).apply();

			if (ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			{
				FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(c);

				// Both outcomes reach the private overload: a failed lookup sends no location, and
				// a success may still pass a null location when none is known.
				locationClient.getLastLocation().addOnFailureListener((@NonNull Exception e) -> storeToken(c, token, null)).addOnSuccessListener((@Nullable Location location) -> {
					storeToken(c, token, location);
				});
			}
			else
			{
				// Without coarse location permission the token is sent without a location.
				storeToken(c, token, null);
			}
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
            Timber.e(e);
        }
    }

	/**
	 * Store the token and location
	 * @param token Token
	 * @param location Location (optional)
	 */
	private static void storeToken(final Context c, final String token, Location location)
	{
		if (!TextUtils.isEmpty(token))
		{
			final String lastStoredToken = PreferenceManager.getDefaultSharedPreferences(c).getString("$push_token", "");
			// && binds tighter than ||, so a request goes out when the token differs, ignoring
			// case, from the last accepted one, or whenever a location is given. Example: stored
			// "abc", new "ABC", no location sends nothing.
			if (lastStoredToken != null && !lastStoredToken.equalsIgnoreCase(token) || location != null)
			{
				// The client base is the content base URL followed directly by the content version
				// string.
				AsyncHttpClient client = new AsyncHttpClient(ContentSettings.getInstance().getContentBaseUrl()
					+ ContentSettings.getInstance().getContentVersion());

				try
				{
					// The app ID is split on hyphens and its third part is sent, so "a-b-c" sends
					// "c". An ID with fewer than three parts throws here, and the catch reports
					// it.
					String[] parts = ContentSettings.getInstance().getAppId().split("-");
					JsonObject body = new JsonObject();
					body.addProperty("appId", parts[2]);
					body.addProperty("token", token);
					body.addProperty("idiom", "android");
					if (location != null)
					{
						JsonArray coordinates = new JsonArray();
						// Coordinates are added longitude first, then latitude, the GeoJSON point
						// order.
						coordinates.add(new JsonPrimitive(location.getLongitude()));
						coordinates.add(new JsonPrimitive(location.getLatitude()));

						JsonObject point = new JsonObject();
						point.addProperty("type", "Point");
						point.add("coordinates", coordinates);
						body.add("location", point);
					}

					client.post("push/token", JsonBody.create(body), new BasicResponseHandler()
					{
						@Override
						public void onFinish()
						{
							// Integer division by 100 keeps the status class: 201 gives 2 and
							// stores the token, 404 gives 4 and removes it so the next call
							// retries.
							if (getConnectionInfo().responseCode / 100 != 2)
							{
								PreferenceManager.getDefaultSharedPreferences(c).edit().remove("$push_token").apply();
							}
							else
							{
								PreferenceManager.getDefaultSharedPreferences(c).edit().putString("$push_token", token).apply();
							}
						}
					});
				}
				catch (Exception e)
				{
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			}
		}
	}
}
