package com.garmerex.rca.bcfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garmerex.rca.bcfa.R;

/**
 * Binds child_record_view, whose root FrameLayout is itself the add_child_fragment container, so
 * there are no child views to look up.
 */
public final class ChildRecordViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout addChildFragment;

  private ChildRecordViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout addChildFragment) {
    this.rootView = rootView;
    this.addChildFragment = addChildFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.child_record_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildRecordViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root carries the add_child_fragment id, so the field and getRoot() are one view.
    FrameLayout addChildFragment = (FrameLayout) rootView;

    return new ChildRecordViewBinding((FrameLayout) rootView, addChildFragment);
  }
}
