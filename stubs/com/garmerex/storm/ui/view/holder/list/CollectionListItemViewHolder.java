// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.storm.ui.model.list.collection.CollectionListItem;
import com.garmerex.storm.ui.view.holder.ModelAdapter;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows a horizontal row of cells, each through the view holder of its class name
 */
public class CollectionListItemViewHolder extends ViewHolder<CollectionListItem> {

	public CollectionListItemViewHolder(RecyclerView view) {
		super(view);
	}

	@Override
	public void populateView(CollectionListItem model) {
		((RecyclerView) itemView).setAdapter(new ModelAdapter(model.getCells()));
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public CollectionListItemViewHolder createViewHolder(ViewGroup parent) {
			RecyclerView view = new RecyclerView(parent.getContext());
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			view.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));

			return new CollectionListItemViewHolder(view);
		}
	}
}
