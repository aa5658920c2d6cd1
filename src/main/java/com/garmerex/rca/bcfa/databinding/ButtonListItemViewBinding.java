/*
 * Gives typed access to the button_list_item_view layout: a LinearLayout root with an
 * embedded_links_container LinearLayout and a storm TextView title. inflate builds the views and
 * passes the root to bind. bind looks up the container and then the title, returning the binding
 * or throwing with the name of the first ID not found.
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

public final class ButtonListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout embeddedLinksContainer;

  @NonNull
  public final TextView title;

  private ButtonListItemViewBinding(@NonNull LinearLayout rootView,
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
  public static ButtonListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.button_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonListItemViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id holding that view's ID for the message.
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

      // The cast requires the root to be a LinearLayout.
      return new ButtonListItemViewBinding((LinearLayout) rootView, embeddedLinksContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
