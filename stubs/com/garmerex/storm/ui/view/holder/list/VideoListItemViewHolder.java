// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.VideoListItemViewBinding;
import com.garmerex.storm.ui.model.list.VideoListItem;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.VideoProperty;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

import java.util.Locale;

/**
 * Shows a video's preview image; a click opens the video for the device language, or the first
 * video when there is none in that language
 */
public class VideoListItemViewHolder extends ViewHolder<VideoListItem> {

	private final VideoListItemViewBinding binding;

	public VideoListItemViewHolder(VideoListItemViewBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	@Override
	public void populateView(VideoListItem model) {
		binding.image.populate(model.getImage());
		// The bundle gives no video length
		binding.durationTime.setVisibility(View.GONE);
		populateEmbeddedLinks(binding.embeddedLinksContainer, model.getEmbeddedLinks());

		LinkProperty link = null;
		for (VideoProperty video : model.getVideos()) {
			if (link == null || Locale.getDefault().getLanguage().equals(video.getLocale())) {
				link = video.getSrc();
			}
		}

		setLink(itemView, model, link);
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public VideoListItemViewHolder createViewHolder(ViewGroup parent) {
			return new VideoListItemViewHolder(VideoListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
