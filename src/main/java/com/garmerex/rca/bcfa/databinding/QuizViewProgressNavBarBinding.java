/*
 * Wraps the quiz progress bar layout, whose LinearLayout root holds a text view, back and close
 * image views and a progress bar, in typed fields. Either inflate overload inflates the layout and
 * passes the root to bind, and callers may also call bind on a view they inflated elsewhere. bind
 * looks up every child by ID and then either returns a binding or throws. The constructor is
 * private and only bind calls it, after every lookup has succeeded, so no field of a returned
 * binding is null.
 */
package com.garmerex.rca.bcfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.rca.bcfa.R;
import com.garmerex.storm.ui.view.TextView;

public final class QuizViewProgressNavBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ImageView quizBack;

  @NonNull
  public final ImageView quizClose;

  @NonNull
  public final ProgressBar quizProgressBar;

  private QuizViewProgressNavBarBinding(@NonNull LinearLayout rootView, @NonNull TextView progressText,
      @NonNull ImageView quizBack, @NonNull ImageView quizClose, @NonNull ProgressBar quizProgressBar) {
    this.rootView = rootView;
    this.progressText = progressText;
    this.quizBack = quizBack;
    this.quizClose = quizClose;
    this.quizProgressBar = quizProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizViewProgressNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout params for the root, so its layout_
    // attributes are dropped until a container assigns params when the view is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizViewProgressNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build the root's layout params. Attaching is
    // left to addView below, so the inflated view itself is returned and not the parent.
    View root = inflater.inflate(R.layout.quiz_view_progress_nav_bar, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizViewProgressNavBarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.quiz_back;
      ImageView quizBack = ViewBindings.findChildViewById(rootView, id);
      if (quizBack == null) {
        break missingId;
      }

      id = R.id.quiz_close;
      ImageView quizClose = ViewBindings.findChildViewById(rootView, id);
      if (quizClose == null) {
        break missingId;
      }

      id = R.id.quiz_progress_bar;
      ProgressBar quizProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (quizProgressBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails here with a
      // ClassCastException, after all four lookups have passed.
      return new QuizViewProgressNavBarBinding((LinearLayout) rootView, progressText, quizBack,
          quizClose, quizProgressBar);
    }
    // id still holds the ID whose lookup failed. For example, if quiz_back is absent, the message
    // ends with its name in package:type/entry form, ending in id/quiz_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
