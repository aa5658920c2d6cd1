/*
 * Binds a quiz question header layout: a LinearLayout root with two views of the imported TextView
 * class, under R.id.hint and R.id.title. inflate builds the tree unattached, attaches it only when
 * asked, and passes it to bind. bind checks hint and then title, and throws a NullPointerException
 * naming the first one it cannot find.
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
import com.garmerex.storm.ui.view.TextView;

public final class QuizQuestionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind once both views are found.
   */
  private QuizQuestionHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView hint,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.hint = hint;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root rather than parent. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.quiz_question_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizQuestionHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new QuizQuestionHeaderBinding((LinearLayout) rootView, hint, title);
    }
    // If both views are missing, hint is checked first, so id holds R.id.hint and the message
    // names only hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
