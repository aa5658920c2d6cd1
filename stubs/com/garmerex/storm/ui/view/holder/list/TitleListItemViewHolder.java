// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.TitleListItemViewBinding;
import com.garmerex.storm.ui.model.list.TitleListItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows a title with its embedded links
 */
public class TitleListItemViewHolder extends ViewHolder<TitleListItem> {

	private final TitleListItemViewBinding binding;

	public TitleListItemViewHolder(TitleListItemViewBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	@Override
	public void populateView(TitleListItem model) {
		binding.title.populate(model.getTitle());
		populateEmbeddedLinks(binding.embeddedLinksContainer, model.getEmbeddedLinks());
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public TitleListItemViewHolder createViewHolder(ViewGroup parent) {
			return new TitleListItemViewHolder(TitleListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
