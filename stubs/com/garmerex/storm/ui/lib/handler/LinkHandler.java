// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.lib.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.property.DestinationLinkProperty;
import com.garmerex.storm.ui.model.property.ExternalLinkProperty;
import com.garmerex.storm.ui.model.property.InternalLinkProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.NativeLinkProperty;
import com.garmerex.storm.ui.model.property.ShareLinkProperty;
import com.garmerex.storm.ui.model.property.SmsLinkProperty;
import com.garmerex.storm.ui.model.property.UriLinkProperty;

/**
 * Opens links. The views that show a link tell the event hooks of the click before calling
 * handleLink. Override handleInternalLink or handleNativeLink to change how those links open.
 */
public class LinkHandler
{
	public void handleLink(Context context, LinkProperty link)
	{
		if (link instanceof InternalLinkProperty)
		{
			handleInternalLink(context, (InternalLinkProperty) link);
		}
		else if (link instanceof NativeLinkProperty)
		{
			handleNativeLink(context, (NativeLinkProperty) link);
		}
		else if (link instanceof ExternalLinkProperty || link instanceof UriLinkProperty)
		{
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((DestinationLinkProperty) link).getDestination())));
		}
		else if (link instanceof SmsLinkProperty)
		{
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(",", ((SmsLinkProperty) link).getRecipients())));
			intent.putExtra("sms_body", UiSettings.getInstance().getTextProcessor().process(((SmsLinkProperty) link).getBody()));
			context.startActivity(intent);
		}
		else if (link instanceof ShareLinkProperty)
		{
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, UiSettings.getInstance().getTextProcessor().process(((ShareLinkProperty) link).getBody()));
			context.startActivity(Intent.createChooser(intent, null));
		}
	}

	/**
	 * Opens the page's activity from the intent factory; does nothing when the page is not in the
	 * bundle
	 */
	public void handleInternalLink(Context context, InternalLinkProperty link)
	{
		Intent intent = UiSettings.getInstance().getIntentFactory().getIntentForPageUri(context, Uri.parse(link.getDestination()));

		if (intent != null)
		{
			context.startActivity(intent);
		}
	}

	/**
	 * Native pages belong to the app: its link handler opens them
	 */
	public void handleNativeLink(Context context, NativeLinkProperty link)
	{
	}
}
