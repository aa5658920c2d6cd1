// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.lib.resolver;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Resolves a JSON "class" name to its model and the factory of the view holder showing it
 */
public interface ViewResolver
{
	Class<? extends Model> resolveModel();

	/**
	 * Null for models that are not shown on their own (pages, links)
	 */
	Class<? extends ViewHolderFactory> resolveViewHolder();
}
