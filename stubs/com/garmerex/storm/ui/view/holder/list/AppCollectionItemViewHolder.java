// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder.list;

import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;

import com.garmerex.storm.ui.model.list.collection.AppCollectionItem;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows another app's icon in a collection; a click opens its link
 */
public class AppCollectionItemViewHolder extends ViewHolder<AppCollectionItem> {

	public AppCollectionItemViewHolder(ImageView view) {
		super(view);
	}

	@Override
	public void populateView(AppCollectionItem model) {
		((ImageView) itemView).populate(model.getIcon());
		setLink(itemView, model, model.getLink());
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public AppCollectionItemViewHolder createViewHolder(ViewGroup parent) {
			// A 72dp icon with 8dp around it
			float density = parent.getResources().getDisplayMetrics().density;
			ImageView view = new ImageView(parent.getContext());
			view.setLayoutParams(new ViewGroup.LayoutParams((int) (88 * density), (int) (88 * density)));
			view.setPadding((int) (8 * density), (int) (8 * density), (int) (8 * density), (int) (8 * density));
			view.setScaleType(ScaleType.FIT_CENTER);

			return new AppCollectionItemViewHolder(view);
		}
	}
}
