// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garmerex.rca.bcfa.databinding.QuizQuestionHeaderBinding;
import com.garmerex.rca.bcfa.databinding.QuizViewBinding;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.QuizSettings;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.quiz.lib.QuizEventHook;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.quiz.model.quiz.QuizItem;
import com.garmerex.storm.ui.quiz.view.holder.QuizItemViewHolder;
import com.garmerex.storm.ui.view.Button;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * Shows the quiz page at the "stormui.uri" extra, one question per page. The next button moves to
 * the next question and, after the last, calls finishQuiz and closes the quiz.
 */
public class StormQuizActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

	@Getter
	protected QuizPage page;

	protected ViewPager viewPager;
	protected PagerAdapter pageAdapter;
	protected Button next;

	/**
	 * The question view holders, in question order
	 */
	private final List<QuizItemViewHolder> questions = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		QuizViewBinding binding = QuizViewBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		viewPager = binding.viewPager;
		next = binding.next;

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		Model model = UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(getIntent().getStringExtra("stormui.uri")));
		page = model instanceof QuizPage ? (QuizPage) model : null;

		if (page == null) {
			finish();
			return;
		}

		List<View> pages = new ArrayList<>();
		for (QuizItem question : page.getChildren()) {
			pages.add(createQuestionPage(question));
		}

		pageAdapter = new QuestionsAdapter(pages);
		viewPager.setAdapter(pageAdapter);
		viewPager.addOnPageChangeListener(this);

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewPager.getCurrentItem() < pageAdapter.getCount() - 1) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				} else {
					finishQuiz();
					finish();
				}
			}
		});

		onPageSelected(viewPager.getCurrentItem());

		if (savedInstanceState == null) {
			for (QuizEventHook hook : QuizSettings.getInstance().getEventHooks()) {
				hook.onQuizStarted(this, page);
			}
		}
	}

	/**
	 * The question's header above its view holder's view, scrolling
	 */
	@SuppressWarnings("unchecked")
	private View createQuestionPage(QuizItem question) {
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);

		QuizQuestionHeaderBinding header = QuizQuestionHeaderBinding.inflate(getLayoutInflater(), content, true);
		header.title.populate(question.getTitle());
		header.hint.populate(question.getHint());

		QuizItemViewHolder holder;
		try {
			holder = (QuizItemViewHolder) UiSettings.getInstance().getViewResolvers().get(question.getClassName())
					.resolveViewHolder().getDeclaredConstructor().newInstance().createViewHolder(content);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}

		holder.populateView(question);
		content.addView(holder.itemView);
		questions.add(holder);

		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return scrollView;
	}

	/**
	 * Whether each question, in order, is answered correctly
	 */
	public boolean[] getCorrectAnswers() {
		boolean[] answers = new boolean[questions.size()];

		for (int index = 0; index < answers.length; index++) {
			answers[index] = questions.get(index).isCorrect();
		}

		return answers;
	}

	/**
	 * Called after the last question, before the quiz closes; subclasses show the results
	 */
	public void finishQuiz() {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Called when a question is shown
	 */
	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * One page per question
	 */
	private static class QuestionsAdapter extends PagerAdapter {

		private final List<View> pages;

		QuestionsAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View) object);
		}
	}
}
