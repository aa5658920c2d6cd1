// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.property.ImageProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * Question answered by tapping the image; area is the polygon of the correct part, as [x, y]
 * points relative to the image size (0 to 1)
 */
@Getter
public class AreaQuizItem extends QuizItem
{
	protected ArrayList<ImageProperty> image;
	protected List<float[]> area = new ArrayList<>();

	/**
	 * Correct when the tapped point (relative to the image size) lies inside the area
	 */
	public boolean isCorrect(float x, float y)
	{
		boolean inside = false;

		for (int i = 0, j = area.size() - 1; i < area.size(); j = i++)
		{
			float[] a = area.get(i);
			float[] b = area.get(j);

			if ((a[1] > y) != (b[1] > y) && x < (b[0] - a[0]) * (y - a[1]) / (b[1] - a[1]) + a[0])
			{
				inside = !inside;
			}
		}

		return inside;
	}
}
