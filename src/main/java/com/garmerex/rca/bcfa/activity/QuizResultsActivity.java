package com.garmerex.rca.bcfa.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garmerex.rca.bcfa.R;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;

import java.util.Objects;

/**
 * Shows the result of a finished quiz: the win screen when every answer is right, the lose screen
 * otherwise. The extras QuizActivity passes on (the quiz's "stormui.uri" and the
 * "storm_quiz.results" answers) become the result fragment's arguments.
 */
public class QuizResultsActivity extends AppCompatActivity {

	private static final String QUIZ_WIN_URI = "storm://pages/quiz_win";
	private static final String QUIZ_LOSE_URI = "storm://pages/quiz_lose";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

		// A recreated activity keeps the fragment the fragment manager restored.
		if (savedInstanceState == null) {
			PageDescriptor descriptor = new PageDescriptor();
			descriptor.setSrc(hasWon(getIntent().getBooleanArrayExtra("storm_quiz.results")) ? QUIZ_WIN_URI : QUIZ_LOSE_URI);

			// AppIntentProvider maps the two result descriptors to QuizWinFragment and
			// QuizLoseFragment.
			FragmentIntent intent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageDescriptor(descriptor);

			Bundle arguments = intent.getArguments() == null ? new Bundle() : intent.getArguments();
			if (getIntent().getExtras() != null) {
				arguments.putAll(getIntent().getExtras());
			}

			Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), intent.getFragment().getName());
			fragment.setArguments(arguments);

			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.main_content, fragment)
					.commit();
		}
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
