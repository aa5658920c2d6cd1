// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.ToggleableListItemViewBinding;
import com.garmerex.storm.ui.model.list.ToggleableListItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows a title; a click shows or hides the description and embedded links
 */
public class ToggleableListItemViewHolder extends ViewHolder<ToggleableListItem> implements View.OnClickListener {

	private final ToggleableListItemViewBinding binding;

	public ToggleableListItemViewHolder(ToggleableListItemViewBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
		itemView.setOnClickListener(this);
	}

	@Override
	public void populateView(ToggleableListItem model) {
		binding.title.populate(model.getTitle());
		binding.description.populate(model.getDescription());
		populateEmbeddedLinks(binding.embeddedLinksContainer, model.getEmbeddedLinks());

		// Items start collapsed
		binding.toggleContainer.setVisibility(View.GONE);
		binding.expandIcon.setRotation(0);
	}

	@Override
	public void onClick(View v) {
		boolean expand = binding.toggleContainer.getVisibility() != View.VISIBLE;

		binding.toggleContainer.setVisibility(expand ? View.VISIBLE : View.GONE);
		binding.expandIcon.setRotation(expand ? 180 : 0);
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public ToggleableListItemViewHolder createViewHolder(ViewGroup parent) {
			return new ToggleableListItemViewHolder(ToggleableListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
