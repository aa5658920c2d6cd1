// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.lib.resolver;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

import lombok.AllArgsConstructor;

/**
 * Resolver for a fixed model and view holder factory
 */
@AllArgsConstructor
public class DefaultViewResolver implements ViewResolver
{
	private final Class<? extends Model> model;
	private final Class<? extends ViewHolderFactory> holder;

	@Override
	public Class<? extends Model> resolveModel()
	{
		return model;
	}

	@Override
	public Class<? extends ViewHolderFactory> resolveViewHolder()
	{
		return holder;
	}
}
