// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.view.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garmerex.rca.bcfa.databinding.TextQuizItemItemBinding;
import com.garmerex.rca.bcfa.databinding.TextQuizItemViewBinding;
import com.garmerex.storm.ui.quiz.model.quiz.ImageQuizItem;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Question answered by ticking image options: each row shows the option's image before its label
 */
public class ImageQuizItemViewHolder extends TextQuizItemViewHolder {

	public ImageQuizItemViewHolder(TextQuizItemViewBinding binding) {
		super(binding);
	}

	@Override
	protected void populateOption(TextQuizItemItemBinding option, int index) {
		ImageQuizItem question = (ImageQuizItem) model;
		if (index >= question.getImages().size()) {
			return;
		}

		int size = (int) (96 * itemView.getResources().getDisplayMetrics().density);
		ImageView image = new ImageView(itemView.getContext());
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.populate(question.getImages().get(index));

		option.getRoot().addView(image, 1, new LinearLayout.LayoutParams(size, size));
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public ImageQuizItemViewHolder createViewHolder(ViewGroup parent) {
			return new ImageQuizItemViewHolder(TextQuizItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
