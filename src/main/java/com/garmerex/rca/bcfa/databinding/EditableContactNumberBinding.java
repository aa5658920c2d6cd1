/*
 * View binding for editable_contact_number. inflate inflates the layout without attaching it and
 * passes the root to bind, which finds number_input and keeps it with the root. When number_input
 * is absent, bind throws a NullPointerException whose message names that id, so the ids in this
 * class and the layout must match.
 */
package com.garmerex.rca.bcfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.rca.bcfa.R;

/**
 * Binds editable_contact_number, the number row included in editable_contact_view.
 */
public final class EditableContactNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText numberInput;

  private EditableContactNumberBinding(@NonNull LinearLayout rootView,
      @NonNull EditText numberInput) {
    this.rootView = rootView;
    this.numberInput = numberInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditableContactNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditableContactNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params from it, and false makes inflate return the
    // layout root itself for bind; attaching, when asked, happens on the next lines.
    View root = inflater.inflate(R.layout.editable_contact_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditableContactNumberBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block leaves id set to the lookup that failed, so the code
    // after it can name that view.
    missingId: {
      id = R.id.number_input;
      EditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new EditableContactNumberBinding((LinearLayout) rootView, numberInput);
    }
    // The full resource name, in package:type/entry form, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
