/*
 * Gives typed access to the button_embedded_link layout, whose root is itself a Button from the
 * rca view library, so bind does no child lookup.
 */
package com.garmerex.rca.bcfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.lib.view.Button;

public final class ButtonEmbeddedLinkBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button button;

  private ButtonEmbeddedLinkBinding(@NonNull Button rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonEmbeddedLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonEmbeddedLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the Button itself; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.button_embedded_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonEmbeddedLinkBinding bind(@NonNull View rootView) {
    // Explicit check, since there is no ID lookup here that could report a missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and button refer to the same view; a root of any other type throws
    // ClassCastException.
    Button button = (Button) rootView;

    return new ButtonEmbeddedLinkBinding((Button) rootView, button);
  }
}
