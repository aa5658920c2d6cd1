package com.garmerex.rca.lib.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.activity.StreamedContentActivity;
import com.garmerex.rca.lib.Constants;
import com.garmerex.rca.lib.view.AppLinkProperty;
import com.garmerex.rca.lib.view.EmergencyLinkProperty;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.handler.LinkHandler;
import com.garmerex.storm.ui.model.property.InternalLinkProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.NativeLinkProperty;

/**
 * Link handler for the app's own links: emergency calls, other apps, the toolkit tab and pages the
 * bundle does not hold. Every other link opens as LinkHandler opens it.
 */
public class BCFALinkHandler extends LinkHandler
{
	/**
	 * Bottom tab index of the toolkit
	 */
	private static final int TOOLKIT_POSITION = 4;

	@Override
	public void handleLink(Context context, LinkProperty link)
	{
		if (link instanceof EmergencyLinkProperty)
		{
			((EmergencyLinkProperty) link).dialCall(context);
		}
		else if (link instanceof AppLinkProperty)
		{
			((AppLinkProperty) link).handleClick(context);
		}
		else
		{
			super.handleLink(context, link);
		}
	}

	/**
	 * A page the bundle's app map does not hold is downloaded and shown by StreamedContentActivity
	 */
	@Override
	public void handleInternalLink(Context context, InternalLinkProperty link)
	{
		if (Constants.NATIVE_PAGE_TOOLKIT.equals(link.getDestination()))
		{
			openToolkit(context);
		}
		else if (UiSettings.getInstance().getApp().findPageDescriptor(Uri.parse(link.getDestination())) == null)
		{
			Intent intent = new Intent(context, StreamedContentActivity.class);
			intent.putExtra("stormui.uri", link.getDestination());
			context.startActivity(intent);
		}
		else
		{
			super.handleInternalLink(context, link);
		}
	}

	@Override
	public void handleNativeLink(Context context, NativeLinkProperty link)
	{
		if (Constants.NATIVE_PAGE_TOOLKIT.equals(link.getDestination()))
		{
			openToolkit(context);
		}
	}

	/**
	 * Selects the toolkit tab of the bottom tabs on screen. Only the main screen has them, so the
	 * link does nothing elsewhere.
	 */
	private void openToolkit(Context context)
	{
		AHBottomNavigation bottomTabs = context instanceof Activity ? ((Activity) context).findViewById(R.id.bottom_tabs) : null;

		if (bottomTabs != null)
		{
			bottomTabs.setCurrentItem(TOOLKIT_POSITION);
		}
	}
}
