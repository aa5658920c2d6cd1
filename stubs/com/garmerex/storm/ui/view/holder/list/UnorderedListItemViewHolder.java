// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.UnorderedListItemViewBinding;
import com.garmerex.storm.ui.model.list.UnorderedListItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows a bullet point; a click opens its link
 */
public class UnorderedListItemViewHolder extends ViewHolder<UnorderedListItem> {

	private final UnorderedListItemViewBinding binding;

	public UnorderedListItemViewHolder(UnorderedListItemViewBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	@Override
	public void populateView(UnorderedListItem model) {
		binding.title.populate(model.getTitle());
		binding.description.populate(model.getDescription());
		populateEmbeddedLinks(binding.embeddedLinksContainer, model.getEmbeddedLinks());
		setLink(itemView, model, model.getLink());
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public UnorderedListItemViewHolder createViewHolder(ViewGroup parent) {
			return new UnorderedListItemViewHolder(UnorderedListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
