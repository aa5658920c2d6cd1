// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.StandardListItemViewBinding;
import com.garmerex.storm.ui.model.list.StandardListItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows a standard list item: image, title, description and embedded links; a click opens its link
 */
public class StandardListItemViewHolder extends ViewHolder<StandardListItem> {

	private final StandardListItemViewBinding binding;

	public StandardListItemViewHolder(StandardListItemViewBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	@Override
	public void populateView(StandardListItem model) {
		binding.image.populate(model.getImage());
		binding.title.populate(model.getTitle());
		binding.description.populate(model.getDescription());
		populateEmbeddedLinks(binding.embeddedLinksContainer, model.getEmbeddedLinks());
		setLink(itemView, model, model.getLink());
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public StandardListItemViewHolder createViewHolder(ViewGroup parent) {
			return new StandardListItemViewHolder(StandardListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
