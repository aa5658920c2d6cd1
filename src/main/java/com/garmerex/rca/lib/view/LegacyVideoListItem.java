/*
 * A video list item that builds its single video entry from a link and a list of attribute
 * strings. getVideos turns a destination link into an external link with the same destination. It
 * then wraps that link in one VideoProperty tagged with the device's language and a loop flag. Any
 * failure produces an empty list instead of an exception.
 */
package com.garmerex.rca.lib.view;

import com.garmerex.storm.ui.model.list.VideoListItem;
import com.garmerex.storm.ui.model.property.DestinationLinkProperty;
import com.garmerex.storm.ui.model.property.ExternalLinkProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.VideoProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class LegacyVideoListItem extends VideoListItem {

    protected LinkProperty link;

    protected ArrayList<String> attributes = new ArrayList<>();

    @Override
    public Collection<? extends VideoProperty> getVideos() {
        try {
            if (link instanceof DestinationLinkProperty) {
                ExternalLinkProperty externalLink = new ExternalLinkProperty();
                // Only the destination is copied, so other fields of the original link do not
                // carry over.
                externalLink.setDestination(((DestinationLinkProperty) link).getDestination());

                // The field itself is replaced, so later calls reuse the converted external link.
                link = externalLink;
            }

            List<VideoProperty> videos = new ArrayList<>();
            // Produces at most one video, tagged with the language of the default locale, such as
            // "en", and looping only when attributes contains "loopable".
            videos.add(new VideoProperty(Locale.getDefault().getLanguage(),
                    (ExternalLinkProperty) link,
                    attributes.contains("loopable")));

            return videos;

        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public String getClassName() {
        return "VideoListItemView";
    }
}
