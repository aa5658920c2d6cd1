/*
 * Binds an ordered list item layout under a LinearLayout root. The root holds three views of the
 * imported TextView type (annotation, description and title) and a LinearLayout for embedded
 * links. inflate builds the tree unattached and attaches it only when asked. bind looks up the
 * four ids and throws a NullPointerException naming the first one it cannot find. The resulting
 * object never changes its fields, and getRoot returns the root it was bound to.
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

public final class OrderedListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView annotation;

  @NonNull
  public final TextView description;

  /**
   * Typed as LinearLayout, unlike the other three fields, so bind fails if the layout uses another
   * view class under this id.
   */
  @NonNull
  public final LinearLayout embeddedLinksContainer;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind once all four views have been found.
   */
  private OrderedListItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView annotation,
      @NonNull TextView description, @NonNull LinearLayout embeddedLinksContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.annotation = annotation;
    this.description = description;
    this.embeddedLinksContainer = embeddedLinksContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderedListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderedListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root instead of parent. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.ordered_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout containing the four ids; a root of another type
   * throws ClassCastException at the cast in the return.
   */
  @NonNull
  public static OrderedListItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.annotation;
      // The typed assignment casts the generic result of findChildViewById, so a view of the wrong
      // class under this id throws ClassCastException here.
      TextView annotation = ViewBindings.findChildViewById(rootView, id);
      if (annotation == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.embedded_links_container;
      LinearLayout embeddedLinksContainer = ViewBindings.findChildViewById(rootView, id);
      if (embeddedLinksContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when annotation, description, embedded_links_container and title were all
      // found.
      return new OrderedListItemViewBinding((LinearLayout) rootView, annotation, description,
          embeddedLinksContainer, title);
    }
    // The lookups run in field order, so if annotation and title are both missing, id still holds
    // R.id.annotation and only annotation is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
