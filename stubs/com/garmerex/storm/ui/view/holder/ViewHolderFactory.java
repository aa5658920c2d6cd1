// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.view.holder;

import android.view.ViewGroup;

/**
 * Creates the view holders of one kind of model; the view resolvers name the factory class
 */
public abstract class ViewHolderFactory {

	public abstract ViewHolder createViewHolder(ViewGroup parent);
}
