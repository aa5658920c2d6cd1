/*
 * Maps a page descriptor to the fragment or activity that shows it. The fragment method first
 * checks the toolkit native page source and the two quiz result sources. It then falls back on the
 * model class from the view resolver registered for the descriptor's type. The activity method
 * sends quiz pages to the quiz activity and other page or page-collection models to the content
 * activity. Both return null when nothing matches.
 */
package com.garmerex.rca.lib.factory;

import android.content.Context;
import android.content.Intent;

import com.garmerex.rca.bcfa.activity.ContentActivity;
import com.garmerex.rca.bcfa.activity.QuizActivity;
import com.garmerex.rca.bcfa.fragment.ContentFragment;
import com.garmerex.rca.bcfa.fragment.LandingFragment;
import com.garmerex.rca.bcfa.fragment.QuizLoseFragment;
import com.garmerex.rca.bcfa.fragment.QuizWinFragment;
import com.garmerex.rca.bcfa.fragment.ToolKitFragment;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.provider.IntentProvider;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.ui.model.descriptor.TabbedPageDescriptor;
import com.garmerex.storm.ui.model.page.GridPage;
import com.garmerex.storm.ui.model.page.ListPage;
import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.model.page.PageCollection;

/**
 * IntentProvider for the application
 */
public class AppIntentProvider extends IntentProvider
{	
	@Override
	public FragmentIntent provideFragmentIntentForPageDescriptor(PageDescriptor pageDescriptor)
	{
		// An unregistered type has no resolver, so the model stays null and only the fixed source
		// checks below can match.
		ViewResolver resolver = UiSettings.getInstance().getViewResolvers().get(pageDescriptor.getType());
		Class model = (null == resolver) ? null : resolver.resolveModel();

		if ("NativePage".equals(pageDescriptor.getType()) && pageDescriptor.getSrc().equals("app://native/pages/toolkit"))
		{
			return new FragmentIntent(ToolKitFragment.class);
		}
		else if (pageDescriptor.getSrc().equals("storm://pages/quiz_lose"))
		{
			return new FragmentIntent(QuizLoseFragment.class);
		}
		else if (pageDescriptor.getSrc().equals("storm://pages/quiz_win"))
		{
			return new FragmentIntent(QuizWinFragment.class);
		}
		else if (ListPage.class == model || GridPage.class == model)
		{
			// Only the first tab (index 0) of a tabbed list or grid page gets the landing
			// fragment; other tabs and untabbed pages get the content fragment.
			if (pageDescriptor instanceof TabbedPageDescriptor && ((TabbedPageDescriptor) pageDescriptor).getTabIndex() == 0)
			{
				return new FragmentIntent(LandingFragment.class);
			}

			return new FragmentIntent(ContentFragment.class);
		}

		return null;
	}

	@Override
	public Intent provideIntentForPageDescriptor(Context c, PageDescriptor pageDescriptor)
	{
		ViewResolver resolver = UiSettings.getInstance().getViewResolvers().get(pageDescriptor.getType());
		if (null != resolver)
		{
			Class model = resolver.resolveModel();
			// The type comparison ignores case, so "QuizPage" and "quizpage" both open the quiz
			// activity, but only when a resolver exists for that type.
			if (pageDescriptor.getType().equalsIgnoreCase("quizpage"))
			{
				return new Intent(c, QuizActivity.class);
			}
			else if (null != model && (Page.class.isAssignableFrom(model) || PageCollection.class.isAssignableFrom(model)))
			{
				return new Intent(c, ContentActivity.class);
			}
		}
		return null;
	}

}
