/*
 * Binds a layout with a ConstraintLayout root and eight required children, among them a
 * RecyclerView, a FrameLayout and two buttons of different classes, each exposed as a typed public
 * field. The inflate overloads inflate the layout resource and pass the result to bind. bind looks
 * each child up in a fixed order, then either builds the instance through the private constructor
 * or throws naming the first ID it could not find. The fields never change after construction.
 */
package com.garmerex.rca.bcfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.lib.view.Button;

public final class ToolkitViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Button here is the imported class from the app's view package; addChild below uses the
   * framework android.widget.Button, and the fully qualified name keeps the two apart.
   */
  @NonNull
  public final Button addAChildButton;

  @NonNull
  public final android.widget.Button addChild;

  @NonNull
  public final LinearLayout addChildContainer;

  @NonNull
  public final FrameLayout addChildFragmentContainer;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final RecyclerView childRecycler;

  @NonNull
  public final LinearLayout noChildContainer;

  @NonNull
  public final TextView recordsTitle;

  private ToolkitViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addAChildButton, @NonNull android.widget.Button addChild,
      @NonNull LinearLayout addChildContainer, @NonNull FrameLayout addChildFragmentContainer,
      @NonNull ImageView addIcon, @NonNull RecyclerView childRecycler,
      @NonNull LinearLayout noChildContainer, @NonNull TextView recordsTitle) {
    this.rootView = rootView;
    this.addAChildButton = addAChildButton;
    this.addChild = addChild;
    this.addChildContainer = addChildContainer;
    this.addChildFragmentContainer = addChildFragmentContainer;
    this.addIcon = addIcon;
    this.childRecycler = childRecycler;
    this.noChildContainer = noChildContainer;
    this.recordsTitle = recordsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolkitViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolkitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the layout's own root rather than the parent,
    // which is what bind needs; attaching goes through addView, so a caller passing true must also
    // supply a non-null parent.
    View root = inflater.inflate(R.layout.toolkit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolkitViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // On any null lookup, control breaks out with id set to the ID just tried; with
    // add_a_child_button and add_child found but add_child_container absent, the message ends with
    // add_child_container's name in getResourceName's package:type/entry form.
    missingId: {
      id = R.id.add_a_child_button;
      // findChildViewById is generic, so the declared type of the assignment sets the expected
      // class; a view with this ID but of another class fails with ClassCastException, not with
      // null.
      Button addAChildButton = ViewBindings.findChildViewById(rootView, id);
      if (addAChildButton == null) {
        break missingId;
      }

      id = R.id.add_child;
      android.widget.Button addChild = ViewBindings.findChildViewById(rootView, id);
      if (addChild == null) {
        break missingId;
      }

      id = R.id.add_child_container;
      LinearLayout addChildContainer = ViewBindings.findChildViewById(rootView, id);
      if (addChildContainer == null) {
        break missingId;
      }

      id = R.id.add_child_fragment_container;
      FrameLayout addChildFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (addChildFragmentContainer == null) {
        break missingId;
      }

      id = R.id.add_icon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.child_recycler;
      RecyclerView childRecycler = ViewBindings.findChildViewById(rootView, id);
      if (childRecycler == null) {
        break missingId;
      }

      id = R.id.no_child_container;
      LinearLayout noChildContainer = ViewBindings.findChildViewById(rootView, id);
      if (noChildContainer == null) {
        break missingId;
      }

      id = R.id.records_title;
      TextView recordsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordsTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all eight lookups succeed.
      return new ToolkitViewBinding((ConstraintLayout) rootView, addAChildButton, addChild,
          addChildContainer, addChildFragmentContainer, addIcon, childRecycler, noChildContainer,
          recordsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
