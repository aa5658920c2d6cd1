/*
 * Binds the standard list item layout to typed fields. Its LinearLayout root holds title and
 * description text views, an image view and a LinearLayout container for embedded links. The
 * inflate overloads inflate the layout and pass its root to bind. bind finds all four children by
 * ID and either returns a complete binding or throws, naming the first child it could not find.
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

public final class StandardListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout embeddedLinksContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private StandardListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull LinearLayout embeddedLinksContainer,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.embeddedLinksContainer = embeddedLinksContainer;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no layout params until a container
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is told not to attach, so root stays the inflated view; the parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.standard_list_item_view, parent, false);
    // Calling with attachToParent true and a null parent throws when addView runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardListItemViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // The order is description, embedded_links_container, image, title, so with several missing
      // views the earliest in this order is the one reported.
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

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other type throws here despite every child being
      // found.
      return new StandardListItemViewBinding((LinearLayout) rootView, description,
          embeddedLinksContainer, image, title);
    }
    // For example, if the image view is missing, id still equals R.id.image and the message ends
    // in id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
