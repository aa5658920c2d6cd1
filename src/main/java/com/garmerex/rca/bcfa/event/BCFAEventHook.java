/*
 * Turns user actions into named analytics events, each a Bundle of string fields passed to
 * AnalyticsHelper.sendEvent. onPageOpened records the screen name of the latest tracked page, and
 * onViewLinkedClicked later uses it as the fallback name for a video link that has no title. A
 * click picks its event from the link's type and destination: a video play, a URL visit, an SMS, a
 * share, a call, a rate-app tap or an emergency call.
 */
package com.garmerex.rca.bcfa.event;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garmerex.rca.lib.helper.AnalyticsHelper;
import com.garmerex.rca.lib.view.EmergencyLinkProperty;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.EventHook;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.model.property.DestinationLinkProperty;
import com.garmerex.storm.ui.model.property.ExternalLinkProperty;
import com.garmerex.storm.ui.model.property.InternalLinkProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.NativeLinkProperty;
import com.garmerex.storm.ui.model.property.ShareLinkProperty;
import com.garmerex.storm.ui.model.property.SmsLinkProperty;
import com.garmerex.storm.ui.model.property.UriLinkProperty;

import java.util.Locale;

/**
 * Handles various user triggered events within the app.
 *
 */
public class BCFAEventHook extends EventHook {
    /**
     * URI of the rate app link
     */
    public static final String BCFA_RATE_APP_URI = "http://rate.example/app";
    /**
     * Stays null until onPageOpened gets a non-null ScreenEvent, so a video clicked before any
     * tracked page opens may have no name until fallBackValue turns it into "unknown".
     */
    private String lastPageOpened = null;

    @Override
    public void onPageOpened(Context context, Fragment fragment, Page page) {
        // A null result means no screen event was made, and the earlier name is kept.
        ScreenEvent screenEvent = AnalyticsHelper.onPageOpened(context, fragment, page);
        if (screenEvent != null) {
            lastPageOpened = screenEvent.getScreenName();
        }
    }

    @Override
    public void onViewLinkedClicked(View view, Model model, LinkProperty link) {
        // Sends nothing for a destination link whose destination is null or empty, so Uri.parse
        // below never gets such a value.
        if (link instanceof DestinationLinkProperty && TextUtils.isEmpty(((DestinationLinkProperty) link).getDestination())) {
            return;
        }

        Bundle bundle = new Bundle();

        if (link instanceof InternalLinkProperty || link instanceof ExternalLinkProperty || link instanceof NativeLinkProperty) {
            // The cast relies on all three types being destination links.
            DestinationLinkProperty destinationLinkProperty = (DestinationLinkProperty) link;

            Uri uri = Uri.parse(destinationLinkProperty.getDestination());
            // A video check comes before the URL case, so a video URL reached through an internal
            // or external link sends videoPlay rather than visitURL. A native link that is not a
            // video sends nothing.
            if (isVideo(uri) || isYoutubeVideo(uri)) {
                // triggers videoPlay event
                bundle.putString("local", String.valueOf(isVideo(uri)));
                bundle.putString("name", fallBackValue(nameForVideo(destinationLinkProperty)));
                bundle.putString("url", uri.toString());

                AnalyticsHelper.sendEvent("videoPlay", bundle);
            } else if (link instanceof ExternalLinkProperty || link instanceof InternalLinkProperty) {
                // triggers visitURL event
                boolean isInternalLink = link instanceof InternalLinkProperty;

                bundle.putString("internal", String.valueOf(isInternalLink));
                bundle.putString("url", uri.toString());

                AnalyticsHelper.sendEvent("visitURL", bundle);
            }
        } else if (link instanceof ShareLinkProperty) {
            // SMS links are tested inside the share branch, so every share link that is not SMS
            // sends shareApp.
            if (link instanceof SmsLinkProperty) {
                // triggers sms event
                SmsLinkProperty smsLink = (SmsLinkProperty) link;

                bundle.putString("recipients", TextUtils.join(", ", smsLink.getRecipients()));
                bundle.putString("body", UiSettings.getInstance().getTextProcessor().process(smsLink.getBody()));

                AnalyticsHelper.sendEvent("sms", bundle);
            } else {
                // triggers shareApp event
                bundle.putString("complete", String.valueOf(true));
                bundle.putString("destination", "unknown");
                bundle.putString("page_id", fallBackValue(UiSettings.getInstance().getTextProcessor().process(link.getTitle())));

                AnalyticsHelper.sendEvent("shareApp", bundle);
            }
        } else if (link instanceof UriLinkProperty) {
            String destination = ((UriLinkProperty) link).getDestination();
            if (destination.startsWith("tel://")) {
                // triggers call event
                bundle.putString("number", fallBackValue(destination.replace("//", "").split(":")[1]));

                AnalyticsHelper.sendEvent("call", bundle);
            } else if (destination.equals(BCFA_RATE_APP_URI)) {
                // triggers rateApp event
                bundle.putString("page_id", fallBackValue(link.getId()));

                AnalyticsHelper.sendEvent("rateApp", bundle);
            } else {
                // triggers visitURL event
                bundle.putString("internal", String.valueOf(false));
                bundle.putString("url", destination);

                AnalyticsHelper.sendEvent("visitURL", bundle);
            }
        } else if (link instanceof EmergencyLinkProperty) {
            // triggers emergencyCall event
            bundle.putString("number", "999");

            AnalyticsHelper.sendEvent("emergencyCall", bundle);
        }
    }

    private boolean isYoutubeVideo(Uri uri) {
        return uri != null && uri.getHost() != null && (uri.getHost().endsWith("youtube.com") && uri.getQueryParameter("v") != null || uri.getHost().endsWith("youtu.be") && uri.getPathSegments().size() > 0);
    }

    private boolean isVideo(Uri uri) {
        return uri != null && uri.getHost() != null && (uri.toString().toLowerCase(Locale.US).endsWith("mp4") || uri.toString().toLowerCase(Locale.US).endsWith("m4v"));
    }

    private String fallBackValue(String value) {
        return value == null || value.isEmpty() ? "unknown" : value;
    }


    /**
     * Prefers the processed link title, falls back to lastPageOpened, and may return null, which
     * the caller turns into "unknown".
     */
    private String nameForVideo(DestinationLinkProperty link) {
        String name;
        String title = UiSettings.getInstance().getTextProcessor().process(link.getTitle());
        if (!TextUtils.isEmpty(title)) {
            // use video title
            name = title;
        } else {
            // use the page title we're on
            name = lastPageOpened;
        }
        return name;
    }

}
