package com.garmerex.rca.bcfa.activity;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;

/**
 * Shows the result of a finished quiz: the win screen when every answer is right, the lose screen
 * otherwise. The extras QuizActivity passes on (the quiz's "stormui.uri" and the
 * "storm_quiz.results" answers) become the result fragment's arguments.
 */
public class QuizResultsActivity extends ContentActivity {

	private static final String QUIZ_WIN_URI = "storm://pages/quiz_win";
	private static final String QUIZ_LOSE_URI = "storm://pages/quiz_lose";

	/**
	 * Shows the result fragment; the quiz's URI is not a page of its own here
	 */
	@Override
	public void loadPage(String uri) {
		PageDescriptor descriptor = new PageDescriptor();
		descriptor.setSrc(hasWon(getIntent().getBooleanArrayExtra("storm_quiz.results")) ? QUIZ_WIN_URI : QUIZ_LOSE_URI);

		// AppIntentProvider maps the two result descriptors to QuizWinFragment and
		// QuizLoseFragment.
		showFragment(UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageDescriptor(descriptor));
	}

	/**
	 * True when every answer is right; missing results count as a loss
	 */
	private static boolean hasWon(boolean[] results) {
		if (results == null) {
			return false;
		}

		for (boolean result : results) {
			if (!result) {
				return false;
			}
		}

		return true;
	}
}
