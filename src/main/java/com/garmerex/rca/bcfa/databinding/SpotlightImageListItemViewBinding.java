/*
 * Binds the spotlight image list item layout to typed fields: a LinearLayout root holding a
 * TabLayout and a WrapContentViewPager. The inflate overloads create the layout and pass its root
 * to bind. bind looks up both children by ID and returns a binding only when both exist; otherwise
 * it throws with the missing ID.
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
import com.garmerex.storm.ui.view.WrapContentViewPager;
import com.google.android.material.tabs.TabLayout;

public final class SpotlightImageListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final WrapContentViewPager viewPager;

  private SpotlightImageListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout indicator, @NonNull WrapContentViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotlightImageListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no params until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpotlightImageListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so root is the inflated view; the
    // optional attach follows.
    View root = inflater.inflate(R.layout.spotlight_image_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpotlightImageListItemViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The resource ID name is viewPager as it stands, unlike the snake_case IDs used elsewhere,
      // so the layout must declare exactly that name.
      id = R.id.viewPager;
      WrapContentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw, even after both lookups pass.
      return new SpotlightImageListItemViewBinding((LinearLayout) rootView, indicator, viewPager);
    }
    // For example, if the TabLayout is missing, id is still R.id.indicator and the message ends in
    // id/indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
