// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.model.grid;

import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.property.LinkProperty;

import lombok.Getter;

/**
 * Grid page cell showing a quiz's badge, linking to the quiz
 */
@Getter
public class QuizGridItem extends ListItem
{
	private String badgeId;
	private LinkProperty quiz;
}
