/*
 * Binds the text quiz item layout, a LinearLayout root with one LinearLayout child that holds
 * options. The inflate overloads inflate the layout and pass its root to bind, which returns a
 * binding only when the options container is found.
 */
package com.garmerex.rca.bcfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.rca.bcfa.R;

public final class TextQuizItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout optionsContainer;

  private TextQuizItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout optionsContainer) {
    this.rootView = rootView;
    this.optionsContainer = optionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextQuizItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no layout params until a container
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextQuizItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the explicit addView below does any attaching, so
    // the inflated root is returned.
    View root = inflater.inflate(R.layout.text_quiz_item_view, parent, false);
    // attachToParent true with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextQuizItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is looked up, but the same labeled-block shape applies: a break skips the
    // return and falls through to the throw.
    missingId: {
      id = R.id.options_container;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws a ClassCastException
      // here.
      return new TextQuizItemViewBinding((LinearLayout) rootView, optionsContainer);
    }
    // A missing options container gives a message ending in id/options_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
