// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garmerex.rca.bcfa.R;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.QuizSettings;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.quiz.lib.QuizEventHook;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.view.TextView;

import lombok.Getter;

/**
 * Lose screen of the quiz page at the "stormui.uri" argument, with the "storm_quiz.results"
 * answers. The retake button opens the quiz again.
 */
public class StormQuizLoseFragment extends Fragment implements View.OnClickListener {

	@Getter
	protected QuizPage page;

	/**
	 * Whether each question, in order, was answered correctly
	 */
	protected boolean[] answers;

	protected TextView loseTitle;
	protected ViewGroup remember;
	protected ViewGroup embeddedLinksContainer;
	protected View retake;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.quiz_lose_view, container, false);
		loseTitle = view.findViewById(R.id.lose_title);
		remember = view.findViewById(R.id.remember);
		embeddedLinksContainer = view.findViewById(R.id.embedded_links_container);
		retake = view.findViewById(R.id.retake);
		retake.setOnClickListener(this);

		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		answers = getArguments().getBooleanArray("storm_quiz.results");
		loadPage(getArguments().getString("stormui.uri"));

		if (page != null) {
			for (QuizEventHook hook : QuizSettings.getInstance().getEventHooks()) {
				hook.onQuizLost(getActivity(), page, answers);
			}
		}
	}

	/**
	 * Loads the quiz page and shows its lose message, or calls onLoadFail
	 */
	public void loadPage(String uri) {
		Model model = UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(uri));
		page = model instanceof QuizPage ? (QuizPage) model : null;

		if (page != null) {
			loseTitle.populate(page.getLoseMessage());
		} else {
			onLoadFail();
		}
	}

	/**
	 * There is no quiz to show: closes the screen
	 */
	public void onLoadFail() {
		requireActivity().finish();
	}

	/**
	 * The retake button opens the quiz again in place of this screen
	 */
	@Override
	public void onClick(View v) {
		if (v == retake) {
			Intent intent = UiSettings.getInstance().getIntentFactory().getIntentForPageUri(getActivity(), Uri.parse(getArguments().getString("stormui.uri")));

			if (intent != null) {
				startActivity(intent);
				requireActivity().finish();
			}
		}
	}
}
