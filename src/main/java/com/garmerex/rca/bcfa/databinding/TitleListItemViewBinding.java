/*
 * Binds the title list item layout to typed fields: a LinearLayout root holding a title text view
 * and a LinearLayout container for embedded links. The inflate overloads inflate the layout and
 * pass its root to bind. bind finds the container and then the title. It builds the binding only
 * when both are present and otherwise throws, naming the missing ID.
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

public final class TitleListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout embeddedLinksContainer;

  @NonNull
  public final TextView title;

  private TitleListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout embeddedLinksContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.embeddedLinksContainer = embeddedLinksContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached, and with no parent it has no layout params from its XML until
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view as root; the parent, when given, only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.title_list_item_view, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleListItemViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // The container is checked before the title, so if both are missing only
    // embedded_links_container is reported.
    missingId: {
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

      // A root that is not a LinearLayout makes this cast throw after both lookups succeed.
      return new TitleListItemViewBinding((LinearLayout) rootView, embeddedLinksContainer, title);
    }
    // id holds the ID that failed. For example, a missing title gives a message ending in
    // id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
