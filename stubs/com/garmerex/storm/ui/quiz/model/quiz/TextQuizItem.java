// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import lombok.Getter;

/**
 * Question answered by selecting up to limit options; answer holds the indexes of the correct
 * options
 */
@Getter
public class TextQuizItem extends QuizItem
{
	protected List<TextProperty> options = new ArrayList<>();
	protected List<Integer> answer = new ArrayList<>();
	protected int limit = 1;

	/**
	 * Correct when the selected option indexes are exactly the answer's
	 */
	public boolean isCorrect(Collection<Integer> selection)
	{
		return new HashSet<>(answer).equals(new HashSet<>(selection));
	}
}
