// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.garmerex.rca.bcfa.databinding.SpotlightImageListItemViewBinding;
import com.garmerex.rca.bcfa.databinding.SpotlightImageViewBinding;
import com.garmerex.storm.ui.model.list.SpotlightImageListItem;
import com.garmerex.storm.ui.model.property.SpotlightImageProperty;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

import java.util.List;

/**
 * Pages through the spotlight images, with a dot per image below; a click opens the image's link
 */
public class SpotlightImageListItemViewHolder extends ViewHolder<SpotlightImageListItem> {

	private final SpotlightImageListItemViewBinding binding;

	public SpotlightImageListItemViewHolder(SpotlightImageListItemViewBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	@Override
	public void populateView(SpotlightImageListItem model) {
		binding.viewPager.setAdapter(new SpotlightAdapter(model));
		binding.indicator.setupWithViewPager(binding.viewPager);
		binding.indicator.setVisibility(model.getSpotlights().size() > 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * One spotlight_image_view page per spotlight
	 */
	private class SpotlightAdapter extends PagerAdapter {

		private final SpotlightImageListItem model;
		private final List<SpotlightImageProperty> spotlights;

		SpotlightAdapter(SpotlightImageListItem model) {
			this.model = model;
			this.spotlights = model.getSpotlights();
		}

		@Override
		public int getCount() {
			return spotlights.size();
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			SpotlightImageProperty spotlight = spotlights.get(position);
			SpotlightImageViewBinding page = SpotlightImageViewBinding.inflate(LayoutInflater.from(container.getContext()), container, false);

			page.imageView.populate(spotlight.getImage());
			page.category.populate(spotlight.getCategory());
			page.title.populate(spotlight.getTitle());
			page.description.populate(spotlight.getDescription());

			boolean hasText = page.category.getVisibility() == View.VISIBLE
					|| page.title.getVisibility() == View.VISIBLE
					|| page.description.getVisibility() == View.VISIBLE;
			page.textContainer.setVisibility(hasText ? View.VISIBLE : View.GONE);

			setLink(page.spotlightContainer, model, spotlight.getLink());

			container.addView(page.getRoot());
			return page.getRoot();
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View) object);
		}
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public SpotlightImageListItemViewHolder createViewHolder(ViewGroup parent) {
			return new SpotlightImageListItemViewHolder(SpotlightImageListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
