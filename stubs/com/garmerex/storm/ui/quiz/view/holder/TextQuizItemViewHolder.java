// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.view.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.rca.bcfa.databinding.TextQuizItemItemBinding;
import com.garmerex.rca.bcfa.databinding.TextQuizItemViewBinding;
import com.garmerex.storm.ui.quiz.model.quiz.TextQuizItem;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Question answered by ticking options; selecting more than the question's limit unticks the
 * earliest selected option
 */
public class TextQuizItemViewHolder extends QuizItemViewHolder<TextQuizItem> {

	protected final TextQuizItemViewBinding binding;
	protected TextQuizItem model;

	private final List<TextQuizItemItemBinding> options = new ArrayList<>();
	private final List<Integer> selection = new ArrayList<>();

	public TextQuizItemViewHolder(TextQuizItemViewBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	@Override
	public void populateView(TextQuizItem model) {
		this.model = model;
		options.clear();
		selection.clear();
		binding.optionsContainer.removeAllViews();

		for (int index = 0; index < model.getOptions().size(); index++) {
			final int position = index;
			TextQuizItemItemBinding option = TextQuizItemItemBinding.inflate(LayoutInflater.from(itemView.getContext()), binding.optionsContainer, false);

			option.title.populate(model.getOptions().get(index));
			// The row takes the clicks, so the check box only shows the selection
			option.checkbox.setClickable(false);
			option.getRoot().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleOption(v, position);
				}
			});

			populateOption(option, index);
			options.add(option);
			binding.optionsContainer.addView(option.getRoot());
		}
	}

	/**
	 * Adds to an option row beyond its title; text options have nothing more
	 */
	protected void populateOption(TextQuizItemItemBinding option, int index) {
	}

	private void toggleOption(View view, int index) {
		if (selection.contains(index)) {
			selection.remove(Integer.valueOf(index));
		} else {
			selection.add(index);

			if (selection.size() > Math.max(model.getLimit(), 1)) {
				selection.remove(0);
			}

			onOptionSelected(view, model, index);
		}

		for (int position = 0; position < options.size(); position++) {
			options.get(position).checkbox.setChecked(selection.contains(position));
		}
	}

	@Override
	public boolean isCorrect() {
		return model.isCorrect(selection);
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public TextQuizItemViewHolder createViewHolder(ViewGroup parent) {
			return new TextQuizItemViewHolder(TextQuizItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
