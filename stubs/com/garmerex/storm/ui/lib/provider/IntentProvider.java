// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.lib.provider;

import android.content.Context;
import android.content.Intent;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;

/**
 * Gives the activity or fragment that shows a page; null when this provider does not handle it
 */
public abstract class IntentProvider
{
	public abstract FragmentIntent provideFragmentIntentForPageDescriptor(PageDescriptor pageDescriptor);

	public abstract Intent provideIntentForPageDescriptor(Context context, PageDescriptor pageDescriptor);

	/**
	 * The model of the descriptor's type, or null when the type is not registered
	 */
	protected Class<?> resolveModel(PageDescriptor pageDescriptor)
	{
		ViewResolver resolver = UiSettings.getInstance().getViewResolvers().get(pageDescriptor.getType());
		return resolver == null ? null : resolver.resolveModel();
	}
}
