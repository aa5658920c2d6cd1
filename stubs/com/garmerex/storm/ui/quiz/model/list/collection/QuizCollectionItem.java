// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.model.list.collection;

import com.garmerex.storm.ui.model.list.collection.CollectionItem;
import com.garmerex.storm.ui.model.property.LinkProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * Cell showing a quiz's badge, linking to the quiz
 */
@Getter
@Setter
public class QuizCollectionItem extends CollectionItem
{
	private String badgeId;
	private LinkProperty quiz;
}
