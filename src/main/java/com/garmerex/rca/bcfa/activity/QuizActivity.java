package com.garmerex.rca.bcfa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.event.AnalyticsScreen;
import com.garmerex.rca.lib.helper.AnalyticsHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.quiz.activity.StormQuizActivity;

/**
 * Quiz activity to complete for a completed learning page
 */
public class QuizActivity extends StormQuizActivity implements AnalyticsScreen {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set the title of the quiz
		((TextView)findViewById(R.id.quiz_title)).setText(UiSettings.getInstance().getTextProcessor().process(getPage().getTitle()));
	}

	@Override
	protected void onResume() {
		super.onResume();

		String screen = analyticsScreenName();
		// Analytics is skipped when the title gives no screen name or the page has not been
		// loaded.
		if(screen != null && page != null) {
			AnalyticsHelper.onPageOpened(this, screen, page.getId());
		}
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);

		// Change the next button text based on whether we are at the last question or not
		if (position==pageAdapter.getCount()-1){
			// The last question is at index count - 1; for example, with 5 questions, position 4
			// shows "finish".
			next.setText(R.string.finish);
		}
		else {
			next.setText(R.string.next);
		}
	}

	@Override
	public void finishQuiz() {
		// Set the results as an extra and start the quiz results activity
		Intent intent = new Intent(this, QuizResultsActivity.class);

		// Put the extras through from the intent that started the quiz
		if (getIntent().getExtras() != null) {
			// The starting extras are copied first, so the "storm_quiz.results" value put
			// afterwards replaces any extra with the same key.
			intent.putExtras(getIntent().getExtras());
		}

		// Set the result to go to the results page
		intent.putExtra("storm_quiz.results", getCorrectAnswers());

		// Start the quiz results
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == android.R.id.home) {
			try {
				// NavUtils throws when no parent activity is declared; in that case the quiz
				// simply closes.
				NavUtils.navigateUpFromSameTask(this);
			} catch (Exception e) {
				finish();
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public String analyticsScreenName() {
		String screen = UiSettings.getInstance().getTextProcessor().process(getPage().getTitle());
		// A null title gives a null screen name, which makes onResume skip logging.
		return screen == null ? null : "Quiz: " + screen;
	}
}
