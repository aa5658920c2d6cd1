/*
 * Binds the text list item layout, a FrameLayout root holding a single text view. The inflate
 * overloads inflate the layout and pass its root to bind, which returns a binding only when that
 * text view is found.
 */
package com.garmerex.rca.bcfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.rca.bcfa.R;
import com.garmerex.storm.ui.view.TextView;

public final class TextListItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  private TextListItemViewBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached, and with no parent its layout_ attributes give no params until it
    // is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching is done below so that the
    // inflated root is returned.
    View root = inflater.inflate(R.layout.text_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextListItemViewBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block: a missing view throws right away, and the
    // message ends in id/text.
    int id = R.id.text;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or this cast throws a ClassCastException.
    return new TextListItemViewBinding((FrameLayout) rootView, text);
  }
}
