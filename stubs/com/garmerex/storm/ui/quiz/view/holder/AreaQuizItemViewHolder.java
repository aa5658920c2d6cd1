// Stand-in for the com.garmerex.storm framework (not served by any registry): written from this app's callers.
package com.garmerex.storm.ui.quiz.view.holder;

import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.garmerex.rca.bcfa.R;
import com.garmerex.storm.ui.quiz.model.quiz.AreaQuizItem;
import com.garmerex.storm.ui.view.AspectRatioImageView;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/**
 * Question answered by tapping the image; a dot marks the tapped point
 */
public class AreaQuizItemViewHolder extends QuizItemViewHolder<AreaQuizItem> implements View.OnTouchListener {

	private final AspectRatioImageView image;
	private final View marker;
	private AreaQuizItem model;

	/**
	 * The tapped point relative to the image size, or null before the first tap
	 */
	private float[] point;

	public AreaQuizItemViewHolder(FrameLayout view, AspectRatioImageView image, View marker) {
		super(view);
		this.image = image;
		this.marker = marker;
		image.setOnTouchListener(this);
	}

	@Override
	public void populateView(AreaQuizItem model) {
		this.model = model;
		point = null;
		marker.setVisibility(View.GONE);
		image.populate(model.getImage());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && v.getWidth() > 0 && v.getHeight() > 0) {
			point = new float[]{event.getX() / v.getWidth(), event.getY() / v.getHeight()};

			marker.setTranslationX(event.getX() - marker.getLayoutParams().width / 2f);
			marker.setTranslationY(event.getY() - marker.getLayoutParams().height / 2f);
			marker.setVisibility(View.VISIBLE);

			onOptionSelected(v, model, point);
		}

		return true;
	}

	@Override
	public boolean isCorrect() {
		return point != null && model.isCorrect(point[0], point[1]);
	}

	public static class Factory extends ViewHolderFactory {

		@Override
		public AreaQuizItemViewHolder createViewHolder(ViewGroup parent) {
			int size = (int) (24 * parent.getResources().getDisplayMetrics().density);

			FrameLayout view = new FrameLayout(parent.getContext());
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// The image fills its view, which keeps the image's aspect ratio
			AspectRatioImageView image = new AspectRatioImageView(parent.getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			view.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(ContextCompat.getColor(parent.getContext(), R.color.colorPrimary));

			View marker = new View(parent.getContext());
			marker.setBackground(dot);
			view.addView(marker, new FrameLayout.LayoutParams(size, size));

			return new AreaQuizItemViewHolder(view, image, marker);
		}
	}
}
