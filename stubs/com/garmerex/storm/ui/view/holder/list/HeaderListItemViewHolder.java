// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.HeaderTextListItemViewBinding;
import com.garmerex.storm.ui.model.list.HeaderListItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows a section header
 */
public class HeaderListItemViewHolder extends ViewHolder<HeaderListItem> {

	private final HeaderTextListItemViewBinding binding;

	public HeaderListItemViewHolder(HeaderTextListItemViewBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	@Override
	public void populateView(HeaderListItem model) {
		binding.title.populate(model.getTitle());
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public HeaderListItemViewHolder createViewHolder(ViewGroup parent) {
			return new HeaderListItemViewHolder(HeaderTextListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
