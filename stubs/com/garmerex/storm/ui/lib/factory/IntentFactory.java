// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.lib.factory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.provider.IntentProvider;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.ui.model.page.Page;

import java.util.List;

/**
 * Asks the intent providers in order for the activity or fragment showing a page. The page URI is
 * passed as the "stormui.uri" extra (activity) or argument (fragment).
 */
public class IntentFactory
{
	public static final String EXTRA_URI = "stormui.uri";

	private final List<IntentProvider> intentProviders;

	public IntentFactory(List<IntentProvider> intentProviders)
	{
		this.intentProviders = intentProviders;
	}

	/**
	 * Null when the page is not in the app map or no provider gives an activity for it
	 */
	public Intent getIntentForPageUri(Context context, Uri uri)
	{
		PageDescriptor pageDescriptor = UiSettings.getInstance().getApp().findPageDescriptor(uri);
		if (pageDescriptor == null)
		{
			return null;
		}

		for (IntentProvider provider : intentProviders)
		{
			Intent intent = provider.provideIntentForPageDescriptor(context, pageDescriptor);

			if (intent != null)
			{
				intent.putExtra(EXTRA_URI, pageDescriptor.getSrc());
				return intent;
			}
		}

		return null;
	}

	/**
	 * Null when the page is not in the app map or no provider gives a fragment for it. The title is
	 * the page's localised title.
	 */
	public FragmentIntent getFragmentIntentForPageUri(Uri uri)
	{
		PageDescriptor pageDescriptor = UiSettings.getInstance().getApp().findPageDescriptor(uri);
		FragmentIntent intent = pageDescriptor == null ? null : getFragmentIntentForPageDescriptor(pageDescriptor);

		if (intent != null)
		{
			Model page = UiSettings.getInstance().getViewBuilder().buildPage(uri);

			if (page instanceof Page)
			{
				intent.setTitle(UiSettings.getInstance().getTextProcessor().process(((Page) page).getTitle()));
			}
		}

		return intent;
	}

	public FragmentIntent getFragmentIntentForPageDescriptor(PageDescriptor pageDescriptor)
	{
		for (IntentProvider provider : intentProviders)
		{
			FragmentIntent intent = provider.provideFragmentIntentForPageDescriptor(pageDescriptor);

			if (intent != null)
			{
				if (intent.getArguments() == null)
				{
					intent.setArguments(new Bundle());
				}

				intent.getArguments().putString(EXTRA_URI, pageDescriptor.getSrc());
				return intent;
			}
		}

		return null;
	}
}
