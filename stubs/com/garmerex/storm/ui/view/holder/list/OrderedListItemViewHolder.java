// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.OrderedListItemViewBinding;
import com.garmerex.storm.ui.model.list.OrderedListItem;
import com.garmerex.storm.ui.model.list.StandardListItem;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows a numbered point; a click opens its link
 */
public class OrderedListItemViewHolder extends StandardListItemViewHolder {

	private final TextView annotation;

	public OrderedListItemViewHolder(OrderedListItemViewBinding binding) {
		super(binding.getRoot(), null, binding.title, binding.description, binding.embeddedLinksContainer);
		annotation = binding.annotation;
	}

	@Override
	public void populateView(StandardListItem model) {
		annotation.setText(((OrderedListItem) model).getAnnotation());
		super.populateView(model);
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public OrderedListItemViewHolder createViewHolder(ViewGroup parent) {
			return new OrderedListItemViewHolder(OrderedListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
