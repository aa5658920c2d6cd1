package com.garmerex.rca.lib.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.QuizProgressListItemViewBinding;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.property.InternalLinkProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Shows how many of the item's quizzes have their badge achieved, and the first quiz without it as
 * the next one to take. A click opens that quiz; once every badge is achieved the next quiz section
 * is hidden.
 */
public class QuizProgressListItemViewHolder extends ViewHolder<QuizProgressListItem> {

	private final QuizProgressListItemViewBinding binding;

	private QuizProgressListItemViewHolder(QuizProgressListItemViewBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	@Override
	public void populateView(QuizProgressListItem model) {
		Context context = itemView.getContext();
		int total = 0;
		int achieved = 0;
		String nextQuiz = null;
		QuizPage nextPage = null;

		if (model.getQuizzes() != null) {
			for (String quiz : model.getQuizzes()) {
				// A quiz that does not build is left out of the count.
				QuizPage page = (QuizPage) UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(quiz));
				if (page == null) {
					continue;
				}

				total++;
				BadgeProperty badge = BadgeManager.getInstance().getBadgeById(page.getBadgeId());
				if (badge != null && badge.hasAchieved(context)) {
					achieved++;
				} else if (nextQuiz == null) {
					nextQuiz = quiz;
					nextPage = page;
				}
			}
		}

		binding.progressCount.setText(achieved + "/" + total);

		if (nextQuiz != null) {
			binding.quizName.setText(UiSettings.getInstance().getTextProcessor().process(nextPage.getTitle()));
			binding.progressSection.setVisibility(View.VISIBLE);

			final LinkProperty link = new InternalLinkProperty().setDestination(nextQuiz);
			itemView.setOnClickListener(v -> UiSettings.getInstance().getLinkHandler().handleLink(v.getContext(), link));
		} else {
			binding.progressSection.setVisibility(View.GONE);
			itemView.setOnClickListener(null);
		}
	}

	/**
	 * Factory for creating the view holder
	 */
	public static class Factory extends ViewHolderFactory {

		@Override
		public QuizProgressListItemViewHolder createViewHolder(ViewGroup parent) {
			// attachToParent is false because the RecyclerView attaches the item view itself.
			return new QuizProgressListItemViewHolder(QuizProgressListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
