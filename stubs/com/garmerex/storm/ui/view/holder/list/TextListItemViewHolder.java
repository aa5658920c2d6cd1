// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.TextListItemViewBinding;
import com.garmerex.storm.ui.model.list.TextListItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows a paragraph of text
 */
public class TextListItemViewHolder extends ViewHolder<TextListItem> {

	private final TextListItemViewBinding binding;

	public TextListItemViewHolder(TextListItemViewBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	@Override
	public void populateView(TextListItem model) {
		binding.text.populate(model.getDescription());
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public TextListItemViewHolder createViewHolder(ViewGroup parent) {
			return new TextListItemViewHolder(TextListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
