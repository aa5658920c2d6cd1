// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.ButtonEmbeddedLinkBinding;
import com.garmerex.rca.bcfa.databinding.ButtonListItemViewBinding;
import com.garmerex.storm.ui.model.list.ButtonListItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows a title with its button above the embedded links
 */
public class ButtonListItemViewHolder extends ViewHolder<ButtonListItem> {

	private final ButtonListItemViewBinding binding;

	public ButtonListItemViewHolder(ButtonListItemViewBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	@Override
	public void populateView(ButtonListItem model) {
		binding.title.populate(model.getTitle());
		populateEmbeddedLinks(binding.embeddedLinksContainer, model.getEmbeddedLinks());

		if (model.getButton() != null) {
			ButtonEmbeddedLinkBinding button = ButtonEmbeddedLinkBinding.inflate(LayoutInflater.from(itemView.getContext()), binding.embeddedLinksContainer, false);
			button.button.populate(model.getButton());
			binding.embeddedLinksContainer.addView(button.getRoot(), 0);
			binding.embeddedLinksContainer.setVisibility(View.VISIBLE);
		}
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public ButtonListItemViewHolder createViewHolder(ViewGroup parent) {
			return new ButtonListItemViewHolder(ButtonListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
