/*
 * Binds the slider quiz item layout to typed fields: a LinearLayout root holding an aspect-ratio
 * image, a SeekBar and a text view. The inflate overloads inflate the layout and pass its root to
 * bind. bind finds the three children in order and builds the binding only when all are present,
 * so a returned binding has no null fields.
 */
package com.garmerex.rca.bcfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.rca.bcfa.R;
import com.garmerex.storm.ui.view.AspectRatioImageView;
import com.garmerex.storm.ui.view.TextView;

public final class SliderQuizItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AspectRatioImageView image;

  @NonNull
  public final SeekBar slider;

  @NonNull
  public final TextView sliderText;

  private SliderQuizItemViewBinding(@NonNull LinearLayout rootView, @NonNull AspectRatioImageView image,
      @NonNull SeekBar slider, @NonNull TextView sliderText) {
    this.rootView = rootView;
    this.image = image;
    this.slider = slider;
    this.sliderText = sliderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderQuizItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderQuizItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below, so the
    // method always returns the inflated root.
    View root = inflater.inflate(R.layout.slider_quiz_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderQuizItemViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // The order is image, slider, then slider_text. If the image and slider are both absent, only
    // image is named in the error.
    missingId: {
      id = R.id.image;
      AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.slider;
      SeekBar slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.slider_text;
      TextView sliderText = ViewBindings.findChildViewById(rootView, id);
      if (sliderText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException at
      // this point.
      return new SliderQuizItemViewBinding((LinearLayout) rootView, image, slider, sliderText);
    }
    // id holds whichever lookup failed last before the break. For example, a missing SeekBar gives
    // a message ending in id/slider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
