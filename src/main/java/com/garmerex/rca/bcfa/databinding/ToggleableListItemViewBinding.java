/*
 * Wraps one inflated list-item layout and exposes its five required children as typed public
 * fields beside a LinearLayout root. Both inflate overloads end in bind, and bind is the only
 * place instances are built, so a binding exists only when every child was found. Callers either
 * inflate the layout or bind an existing view, then read the fields, which never change after
 * construction.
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
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.TextView;

public final class ToggleableListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout embeddedLinksContainer;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toggleContainer;

  /**
   * Private, so the only way to get an instance is through bind after all of its lookups succeed.
   */
  private ToggleableListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull LinearLayout embeddedLinksContainer,
      @NonNull ImageView expandIcon, @NonNull TextView title,
      @NonNull LinearLayout toggleContainer) {
    this.rootView = rootView;
    this.description = description;
    this.embeddedLinksContainer = embeddedLinksContainer;
    this.expandIcon = expandIcon;
    this.title = title;
    this.toggleContainer = toggleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleableListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToggleableListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params resolve against it; attaching is left
    // to addView so that bind receives the item root rather than the parent, and a caller passing
    // true must supply a non-null parent.
    View root = inflater.inflate(R.layout.toggleable_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggleableListItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out with id still holding the ID just tried; if description and
    // embedded_links_container resolve but expand_icon does not, the exception names expand_icon.
    missingId: {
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

      id = R.id.expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_container;
      LinearLayout toggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (toggleContainer == null) {
        break missingId;
      }

      // The root is cast only after all five children resolve, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new ToggleableListItemViewBinding((LinearLayout) rootView, description,
          embeddedLinksContainer, expandIcon, title, toggleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
