// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.model.list;

import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.VideoProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.Getter;

/**
 * Item showing a video's preview image; clicking plays the video for the device language
 */
public class VideoListItem extends ListItem
{
	@Getter
	protected ArrayList<ImageProperty> image;

	protected List<VideoProperty> videos = new ArrayList<>();

	public Collection<? extends VideoProperty> getVideos()
	{
		return videos;
	}
}
