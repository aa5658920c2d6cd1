// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.property.ImageProperty;

import java.util.ArrayList;

import lombok.Getter;

/**
 * Question answered by moving a slider from initial to a value between min and max
 */
@Getter
public class SliderQuizItem extends QuizItem
{
	protected ArrayList<ImageProperty> image;
	protected int min;
	protected int max;
	protected int initial;
	protected int answer;

	public boolean isCorrect(int value)
	{
		return value == answer;
	}
}
