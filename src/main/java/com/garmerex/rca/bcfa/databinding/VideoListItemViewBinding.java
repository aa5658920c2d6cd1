/*
 * Binds a list-item layout: a LinearLayout root holding an image, a play icon, a progress bar, a
 * duration text and a container for embedded links. Both inflate overloads end in bind. bind
 * resolves the five children in order and either builds the instance or throws naming the first
 * missing ID.
 */
package com.garmerex.rca.bcfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.rca.bcfa.R;
import com.garmerex.storm.ui.view.ImageView;

public final class VideoListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the framework TextView, while both image fields use the imported ImageView rather than
   * android.widget.ImageView, so the layout must declare matching classes for each.
   */
  @NonNull
  public final TextView durationTime;

  @NonNull
  public final LinearLayout embeddedLinksContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ProgressBar progress;

  private VideoListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView durationTime, @NonNull LinearLayout embeddedLinksContainer,
      @NonNull ImageView image, @NonNull ImageView playIcon, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.durationTime = durationTime;
    this.embeddedLinksContainer = embeddedLinksContainer;
    this.image = image;
    this.playIcon = playIcon;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the layout params resolve, yet the returned view
    // is still the item root that bind expects.
    View root = inflater.inflate(R.layout.video_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Every break leaves id equal to the ID of the view just found missing; if duration_time and
    // embedded_links_container resolve but image does not, the exception reports image's resource
    // name.
    missingId: {
      id = R.id.duration_time;
      TextView durationTime = ViewBindings.findChildViewById(rootView, id);
      if (durationTime == null) {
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

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // All five children are non-null at this point, which is what lets every field carry
      // @NonNull.
      return new VideoListItemViewBinding((LinearLayout) rootView, durationTime,
          embeddedLinksContainer, image, playIcon, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
