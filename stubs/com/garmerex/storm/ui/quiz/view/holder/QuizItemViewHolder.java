// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.view.holder;

import android.view.View;

import com.garmerex.storm.ui.QuizSettings;
import com.garmerex.storm.ui.quiz.lib.QuizEventHook;
import com.garmerex.storm.ui.quiz.model.quiz.QuizItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;

/**
 * Shows a quiz question and keeps the user's answer to it
 */
public abstract class QuizItemViewHolder<T extends QuizItem> extends ViewHolder<T> {

	public QuizItemViewHolder(View itemView) {
		super(itemView);
	}

	/**
	 * Whether the current answer is the correct one
	 */
	public abstract boolean isCorrect();

	/**
	 * Tells the quiz event hooks that an option of the question was selected
	 */
	protected void onOptionSelected(View view, QuizItem question, Object option) {
		for (QuizEventHook hook : QuizSettings.getInstance().getEventHooks()) {
			hook.onQuizOptionSelected(view.getContext(), view, question, option);
		}
	}
}
