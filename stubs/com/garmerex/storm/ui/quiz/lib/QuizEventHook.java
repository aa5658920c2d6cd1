// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.lib;

import android.content.Context;
import android.view.View;

import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.quiz.model.quiz.QuizItem;

/**
 * Told of quiz starts, wins, losses and selected options; register with
 * QuizSettings.Builder.registerEventHook
 */
public abstract class QuizEventHook
{
	public void onQuizStarted(Context context, QuizPage quizPage)
	{
	}

	/**
	 * results[i] tells whether question i was answered correctly
	 */
	public void onQuizLost(Context context, QuizPage quizPage, boolean[] results)
	{
	}

	public void onQuizWon(Context context, QuizPage quizPage)
	{
	}

	/**
	 * An option of the question was selected; the option is the question type's own value
	 */
	public void onQuizOptionSelected(Context context, View view, QuizItem quizItem, Object option)
	{
	}
}
