// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.view.holder.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.BadgeCollectionItemBinding;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.quiz.lib.manager.BadgeManager;
import com.garmerex.storm.ui.quiz.model.list.collection.QuizCollectionItem;
import com.garmerex.storm.ui.quiz.model.property.BadgeProperty;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Collection cell showing a quiz's badge, dimmed until achieved; a click opens the quiz
 */
public class QuizCollectionItemViewHolder extends ViewHolder<Model> {

	private final BadgeCollectionItemBinding binding;

	public QuizCollectionItemViewHolder(BadgeCollectionItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	@Override
	public void populateView(Model model) {
		populateView(model, ((QuizCollectionItem) model).getBadgeId(), ((QuizCollectionItem) model).getQuiz());
	}

	/**
	 * Shows the badge of the id; a click opens the quiz
	 */
	protected void populateView(Model model, String badgeId, LinkProperty quiz) {
		BadgeProperty badge = BadgeManager.getInstance().getBadgeById(badgeId);

		if (badge != null) {
			binding.badgeIcon.populate(badge.getIcon());
			binding.badgeIcon.setImageAlpha(badge.hasAchieved(itemView.getContext()) ? 255 : 100);
			binding.title.populate(badge.getTitle());
		}

		setLink(itemView, model, quiz);
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public QuizCollectionItemViewHolder createViewHolder(ViewGroup parent) {
			return new QuizCollectionItemViewHolder(BadgeCollectionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
