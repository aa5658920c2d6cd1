/*
 * Binds the quiz win screen layout to typed fields, with a ScrollView as the root. The views held
 * are a badge image, finish and share buttons, a container for related content, and title and
 * description text views. The inflate overloads create the layout and pass its root to bind. bind
 * resolves all six children by ID and builds the binding only when every one is found. If any
 * child is missing, it throws instead of returning a partly filled binding.
 */
package com.garmerex.rca.bcfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.rca.bcfa.R;
import com.garmerex.storm.ui.view.Button;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.TextView;

public final class QuizWinViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final LinearLayout relatedContainer;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final TextView winDescription;

  @NonNull
  public final TextView winTitle;

  private QuizWinViewBinding(@NonNull ScrollView rootView, @NonNull ImageView badgeIcon,
      @NonNull Button finishButton, @NonNull LinearLayout relatedContainer,
      @NonNull Button shareButton, @NonNull TextView winDescription, @NonNull TextView winTitle) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.finishButton = finishButton;
    this.relatedContainer = relatedContainer;
    this.shareButton = shareButton;
    this.winDescription = winDescription;
    this.winTitle = winTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizWinViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached and, with a null parent, gets no layout params from its XML until
    // some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizWinViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is always passed to LayoutInflater. This keeps the inflated root as the
    // return value, and the optional attach happens in the next step.
    View root = inflater.inflate(R.layout.quiz_win_view, parent, false);
    // A true attachToParent with a null parent throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizWinViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // The lookups run in a fixed order, so when several views are missing only the first is
    // reported. For example, if both finish_button and share_button are absent, the error names
    // finish_button.
    missingId: {
      id = R.id.badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.finish_button;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.related_container;
      LinearLayout relatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (relatedContainer == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.win_description;
      TextView winDescription = ViewBindings.findChildViewById(rootView, id);
      if (winDescription == null) {
        break missingId;
      }

      id = R.id.win_title;
      TextView winTitle = ViewBindings.findChildViewById(rootView, id);
      if (winTitle == null) {
        break missingId;
      }

      // The root must really be a ScrollView, or this cast throws a ClassCastException even though
      // every child was found.
      return new QuizWinViewBinding((ScrollView) rootView, badgeIcon, finishButton, relatedContainer,
          shareButton, winDescription, winTitle);
    }
    // After a break, id is the ID of the view that was not found, and getResourceName turns it
    // into a readable package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
