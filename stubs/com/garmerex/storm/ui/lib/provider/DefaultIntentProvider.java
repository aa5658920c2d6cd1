// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.lib.provider;

import android.content.Context;
import android.content.Intent;

import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.fragment.StormFragment;
import com.garmerex.storm.ui.fragment.StormTabbedFragment;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.ui.model.page.ListPage;
import com.garmerex.storm.ui.model.page.PageCollection;

/**
 * Shows list and grid pages in a StormFragment and page collections in a StormTabbedFragment.
 * The app's own provider gives the activities.
 */
public class DefaultIntentProvider extends IntentProvider
{
	@Override
	public FragmentIntent provideFragmentIntentForPageDescriptor(PageDescriptor pageDescriptor)
	{
		Class<?> model = resolveModel(pageDescriptor);

		if (model != null && ListPage.class.isAssignableFrom(model))
		{
			return new FragmentIntent(StormFragment.class);
		}
		else if (model != null && PageCollection.class.isAssignableFrom(model))
		{
			return new FragmentIntent(StormTabbedFragment.class);
		}

		return null;
	}

	@Override
	public Intent provideIntentForPageDescriptor(Context context, PageDescriptor pageDescriptor)
	{
		return null;
	}
}
