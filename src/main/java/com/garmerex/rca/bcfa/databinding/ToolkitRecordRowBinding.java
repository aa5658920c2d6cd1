/*
 * Binds a row layout whose LinearLayout root also serves as the row container, plus a header and a
 * sub-header TextView found beneath it. The inflate overloads turn the layout resource into a view
 * and hand it to bind, which resolves the two children and builds the instance, or throws naming
 * the first missing ID.
 */
package com.garmerex.rca.bcfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.rca.bcfa.R;

public final class ToolkitRecordRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final TextView rowHeader;

  @NonNull
  public final TextView rowSubHeader;

  private ToolkitRecordRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rowContainer, @NonNull TextView rowHeader,
      @NonNull TextView rowSubHeader) {
    this.rootView = rootView;
    this.rowContainer = rowContainer;
    this.rowHeader = rowHeader;
    this.rowSubHeader = rowSubHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolkitRecordRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolkitRecordRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolkit_record_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves row_header, then row_sub_header; the container is taken from the root itself because
   * findChildViewById searches only beneath the view it is given, never that view.
   */
  @NonNull
  public static ToolkitRecordRowBinding bind(@NonNull View rootView) {
    // The root view doubles as the row container.
    LinearLayout rowContainer = (LinearLayout) rootView;

    // Because the root is cast before any lookup, a root that is not a LinearLayout fails with
    // ClassCastException even when both children exist.
    int id;
    missingId: {
      id = R.id.row_header;
      TextView rowHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowHeader == null) {
        break missingId;
      }

      id = R.id.row_sub_header;
      TextView rowSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowSubHeader == null) {
        break missingId;
      }

      // rootView and rowContainer are the same object, so getRoot() and rowContainer return one
      // view.
      return new ToolkitRecordRowBinding((LinearLayout) rootView, rowContainer, rowHeader,
          rowSubHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
