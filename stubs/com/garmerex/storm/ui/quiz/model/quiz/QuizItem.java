// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.TextProperty;

import lombok.Getter;

/**
 * Base of the quiz questions: the question, its hint and the texts shown for a correct
 * (completion) or wrong (failure) answer
 */
@Getter
public abstract class QuizItem extends Model
{
	protected TextProperty title;
	protected TextProperty hint;
	protected TextProperty completion;
	protected TextProperty failure;
}
