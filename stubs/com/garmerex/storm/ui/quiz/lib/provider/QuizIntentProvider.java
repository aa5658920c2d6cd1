// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.lib.provider;

import android.content.Context;
import android.content.Intent;

import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.provider.IntentProvider;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.ui.quiz.activity.StormQuizActivity;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;

/**
 * Opens quiz pages in StormQuizActivity
 */
public class QuizIntentProvider extends IntentProvider
{
	@Override
	public FragmentIntent provideFragmentIntentForPageDescriptor(PageDescriptor pageDescriptor)
	{
		return null;
	}

	@Override
	public Intent provideIntentForPageDescriptor(Context context, PageDescriptor pageDescriptor)
	{
		Class<?> model = resolveModel(pageDescriptor);

		if (model != null && QuizPage.class.isAssignableFrom(model))
		{
			return new Intent(context, StormQuizActivity.class);
		}

		return null;
	}
}
