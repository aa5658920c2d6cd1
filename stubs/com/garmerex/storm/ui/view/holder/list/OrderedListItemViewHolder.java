// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.OrderedListItemViewBinding;
import com.garmerex.storm.ui.model.list.OrderedListItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows a numbered point; a click opens its link
 */
public class OrderedListItemViewHolder extends ViewHolder<OrderedListItem> {

	private final OrderedListItemViewBinding binding;

	public OrderedListItemViewHolder(OrderedListItemViewBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	@Override
	public void populateView(OrderedListItem model) {
		binding.annotation.setText(model.getAnnotation());
		binding.title.populate(model.getTitle());
		binding.description.populate(model.getDescription());
		populateEmbeddedLinks(binding.embeddedLinksContainer, model.getEmbeddedLinks());
		setLink(itemView, model, model.getLink());
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public OrderedListItemViewHolder createViewHolder(ViewGroup parent) {
			return new OrderedListItemViewHolder(OrderedListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
