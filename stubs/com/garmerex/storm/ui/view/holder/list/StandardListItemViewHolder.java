// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.StandardListItemViewBinding;
import com.garmerex.storm.ui.model.list.StandardListItem;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows a standard list item: image, title, description and embedded links; a click opens its link
 */
public class StandardListItemViewHolder extends ViewHolder<StandardListItem> {

	private final ImageView image;
	private final TextView title;
	private final TextView description;
	private final ViewGroup embeddedLinksContainer;

	public StandardListItemViewHolder(StandardListItemViewBinding binding) {
		this(binding.getRoot(), binding.image, binding.title, binding.description, binding.embeddedLinksContainer);
	}

	/**
	 * For the items shown like a standard one; a null image is left out
	 */
	protected StandardListItemViewHolder(View view, ImageView image, TextView title, TextView description, ViewGroup embeddedLinksContainer) {
		super(view);
		this.image = image;
		this.title = title;
		this.description = description;
		this.embeddedLinksContainer = embeddedLinksContainer;
	}

	@Override
	public void populateView(StandardListItem model) {
		if (image != null) {
			image.populate(model.getImage());
		}

		title.populate(model.getTitle());
		description.populate(model.getDescription());
		populateEmbeddedLinks(embeddedLinksContainer, model.getEmbeddedLinks());
		setLink(itemView, model, model.getLink());
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public StandardListItemViewHolder createViewHolder(ViewGroup parent) {
			return new StandardListItemViewHolder(StandardListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
