// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.view.holder.grid;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.BadgeCollectionItemBinding;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.quiz.model.grid.QuizGridItem;
import com.garmerex.storm.ui.quiz.view.holder.list.QuizCollectionItemViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Grid cell showing a quiz's badge like a collection cell
 */
public class QuizGridItemViewHolder extends QuizCollectionItemViewHolder {

	public QuizGridItemViewHolder(BadgeCollectionItemBinding binding) {
		super(binding);
	}

	@Override
	public void populateView(Model model) {
		populateView(model, ((QuizGridItem) model).getBadgeId(), ((QuizGridItem) model).getQuiz());
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public QuizGridItemViewHolder createViewHolder(ViewGroup parent) {
			return new QuizGridItemViewHolder(BadgeCollectionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
