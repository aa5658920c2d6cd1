/*
 * Binds a quiz progress list item layout under a LinearLayout root. The root holds the quiz name,
 * a progress count, a next label and a LinearLayout progress section; the text views use the
 * imported TextView class. inflate builds the tree unattached, attaches it only when asked, and
 * passes it to bind. bind looks up next_text, progress_count, progress_section and quiz_name in
 * that order and throws a NullPointerException naming the first one it cannot find.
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

public final class QuizProgressListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView progressCount;

  /**
   * The only field that is a container rather than a text view; bind fails if the layout uses
   * another class under this id.
   */
  @NonNull
  public final LinearLayout progressSection;

  @NonNull
  public final TextView quizName;

  /**
   * Private, so instances come only from bind once all four views are found.
   */
  private QuizProgressListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nextText, @NonNull TextView progressCount,
      @NonNull LinearLayout progressSection, @NonNull TextView quizName) {
    this.rootView = rootView;
    this.nextText = nextText;
    this.progressCount = progressCount;
    this.progressSection = progressSection;
    this.quizName = quizName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizProgressListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizProgressListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout's own root for bind to cast. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.quiz_progress_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout containing all four ids, or the cast at the return
   * throws ClassCastException.
   */
  @NonNull
  public static QuizProgressListItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.next_text;
      // This typed assignment casts the generic result of findChildViewById, so a view of another
      // class under this id throws ClassCastException here.
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.progress_count;
      TextView progressCount = ViewBindings.findChildViewById(rootView, id);
      if (progressCount == null) {
        break missingId;
      }

      id = R.id.progress_section;
      LinearLayout progressSection = ViewBindings.findChildViewById(rootView, id);
      if (progressSection == null) {
        break missingId;
      }

      id = R.id.quiz_name;
      TextView quizName = ViewBindings.findChildViewById(rootView, id);
      if (quizName == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views.
      return new QuizProgressListItemViewBinding((LinearLayout) rootView, nextText, progressCount,
          progressSection, quizName);
    }
    // For example, with progress_count and quiz_name both missing, the lookup for progress_count
    // fails first, so id holds R.id.progress_count and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
