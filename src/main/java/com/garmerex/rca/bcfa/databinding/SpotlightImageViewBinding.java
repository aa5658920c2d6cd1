/*
 * Binds the spotlight image layout to typed fields. Its LinearLayout root holds category, title
 * and description text views, a SpotlightImageView and two nested LinearLayout containers. The
 * inflate overloads inflate the layout and pass its root to bind. bind resolves all six children
 * in a fixed order and builds the binding only when all are found. A missing child stops the
 * lookups and raises an exception naming it.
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
import com.garmerex.storm.ui.view.SpotlightImageView;
import com.garmerex.storm.ui.view.TextView;

public final class SpotlightImageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView description;

  @NonNull
  public final SpotlightImageView imageView;

  @NonNull
  public final LinearLayout spotlightContainer;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView title;

  private SpotlightImageViewBinding(@NonNull LinearLayout rootView, @NonNull TextView category,
      @NonNull TextView description, @NonNull SpotlightImageView imageView,
      @NonNull LinearLayout spotlightContainer, @NonNull LinearLayout textContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.category = category;
    this.description = description;
    this.imageView = imageView;
    this.spotlightContainer = spotlightContainer;
    this.textContainer = textContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotlightImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given parent layout params, since no parent is passed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpotlightImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. Attaching is done explicitly
    // afterwards, so the method returns the inflated root and not the parent.
    View root = inflater.inflate(R.layout.spotlight_image_view, parent, false);
    // attachToParent true must come with a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpotlightImageViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // Lookups go category, description, image_view, spotlight_container, text_container, title,
    // and stop at the first miss. If both containers are absent, only spotlight_container is
    // reported.
    missingId: {
      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image_view;
      SpotlightImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.spotlight_container;
      LinearLayout spotlightContainer = ViewBindings.findChildViewById(rootView, id);
      if (spotlightContainer == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another root type throws a
      // ClassCastException after all six lookups succeed.
      return new SpotlightImageViewBinding((LinearLayout) rootView, category, description, imageView,
          spotlightContainer, textContainer, title);
    }
    // id is left at the failing lookup's ID. For example, a missing SpotlightImageView yields a
    // message ending in id/image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
