/*
 * Binds the quiz screen layout. A LinearLayout root holds a ViewPager, a quiz title, an
 * answers-selected label and a next Button; the text views and the button use the imported view
 * classes rather than android.widget ones. inflate builds the tree unattached, attaches it only
 * when asked, and passes it to bind. bind looks up answers_selected, next, quiz_title and
 * view_pager in that order and throws a NullPointerException naming the first one it cannot find.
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
import androidx.viewpager.widget.ViewPager;

import com.garmerex.rca.bcfa.R;
import com.garmerex.storm.ui.view.Button;
import com.garmerex.storm.ui.view.TextView;

public final class QuizViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answersSelected;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView quizTitle;

  /**
   * Typed as the androidx ViewPager, so a layout using another pager class under R.id.view_pager
   * fails in bind.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind once all four views are found.
   */
  private QuizViewBinding(@NonNull LinearLayout rootView, @NonNull TextView answersSelected,
      @NonNull Button next, @NonNull TextView quizTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.answersSelected = answersSelected;
    this.next = next;
    this.quizTitle = quizTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout's own root for bind to cast. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.quiz_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout holding all four ids; a root of another type throws
   * ClassCastException at the return.
   */
  @NonNull
  public static QuizViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.answers_selected;
      TextView answersSelected = ViewBindings.findChildViewById(rootView, id);
      if (answersSelected == null) {
        break missingId;
      }

      id = R.id.next;
      // This typed assignment casts the generic lookup result, so a view that is not the imported
      // Button class throws ClassCastException here.
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.quiz_title;
      TextView quizTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new QuizViewBinding((LinearLayout) rootView, answersSelected, next, quizTitle,
          viewPager);
    }
    // For example, if next and view_pager are both missing, the lookup for next fails first, so id
    // holds R.id.next and the message names next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
