// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.UnorderedListItemViewBinding;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows a bullet point; a click opens its link
 */
public class UnorderedListItemViewHolder extends StandardListItemViewHolder {

	public UnorderedListItemViewHolder(UnorderedListItemViewBinding binding) {
		super(binding.getRoot(), null, binding.title, binding.description, binding.embeddedLinksContainer);
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public UnorderedListItemViewHolder createViewHolder(ViewGroup parent) {
			return new UnorderedListItemViewHolder(UnorderedListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
