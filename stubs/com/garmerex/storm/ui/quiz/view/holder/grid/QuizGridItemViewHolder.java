// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.view.holder.grid;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.BadgeCollectionItemBinding;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.grid.QuizGridItem;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Grid cell showing a quiz's badge, dimmed until achieved; a click opens the quiz
 */
public class QuizGridItemViewHolder extends ViewHolder<QuizGridItem> {

	private final BadgeCollectionItemBinding binding;

	public QuizGridItemViewHolder(BadgeCollectionItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	@Override
	public void populateView(QuizGridItem model) {
		BadgeProperty badge = BadgeManager.getInstance().getBadgeById(model.getBadgeId());

		if (badge != null) {
			binding.badgeIcon.populate(badge.getIcon());
			binding.badgeIcon.setImageAlpha(badge.hasAchieved(itemView.getContext()) ? 255 : 100);
			binding.title.populate(badge.getTitle());
		}

		setLink(itemView, model, model.getQuiz());
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public QuizGridItemViewHolder createViewHolder(ViewGroup parent) {
			return new QuizGridItemViewHolder(BadgeCollectionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
