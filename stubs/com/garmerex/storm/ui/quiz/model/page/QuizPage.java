// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.model.page;

import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.TextProperty;
import com.garmerex.storm.ui.quiz.model.quiz.QuizItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * A quiz: its questions, the badge won by answering all of them correctly, and the texts and
 * links of the win and lose screens
 */
@Getter
public class QuizPage extends Page
{
	private List<QuizItem> children = new ArrayList<>();
	private String badgeId;
	private TextProperty winMessage;
	private TextProperty loseMessage;
	private List<LinkProperty> loseRelatedLinks = new ArrayList<>();
}
