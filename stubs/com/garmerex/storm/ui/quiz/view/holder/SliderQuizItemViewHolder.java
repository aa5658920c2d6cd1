// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.view.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.garmerex.rca.bcfa.databinding.SliderQuizItemViewBinding;
import com.garmerex.storm.ui.quiz.model.quiz.SliderQuizItem;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Question answered by moving the slider to a value between the question's min and max
 */
public class SliderQuizItemViewHolder extends QuizItemViewHolder<SliderQuizItem> implements SeekBar.OnSeekBarChangeListener {

	private final SliderQuizItemViewBinding binding;
	private SliderQuizItem model;

	public SliderQuizItemViewHolder(SliderQuizItemViewBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
		binding.slider.setOnSeekBarChangeListener(this);
	}

	@Override
	public void populateView(SliderQuizItem model) {
		this.model = model;

		binding.image.populate(model.getImage());
		binding.slider.setMax(model.getMax() - model.getMin());
		binding.slider.setProgress(model.getInitial() - model.getMin());
		binding.sliderText.setText(String.valueOf(getValue()));
	}

	private int getValue() {
		return binding.slider.getProgress() + model.getMin();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (model != null) {
			binding.sliderText.setText(String.valueOf(getValue()));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		onOptionSelected(seekBar, model, getValue());
	}

	@Override
	public boolean isCorrect() {
		return model.isCorrect(getValue());
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public SliderQuizItemViewHolder createViewHolder(ViewGroup parent) {
			return new SliderQuizItemViewHolder(SliderQuizItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}
	}
}
