/*
 * View binding for editable_contact_email. inflate inflates the layout unattached and hands the
 * root to bind, which looks up email_input and wraps it with the root. When email_input is absent,
 * bind throws a NullPointerException whose message names that id, so the layout and this class
 * must keep the same id.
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
 * Binds editable_contact_email, the email row included in editable_contact_view.
 */
public final class EditableContactEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailInput;

  private EditableContactEmailBinding(@NonNull LinearLayout rootView,
      @NonNull EditText emailInput) {
    this.rootView = rootView;
    this.emailInput = emailInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditableContactEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditableContactEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root gets layout params from it, while false keeps the
    // returned view the layout root that bind expects; attaching is done by hand below.
    View root = inflater.inflate(R.layout.editable_contact_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditableContactEmailBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out with id still holding the view that was
    // missing, which the message after the block reports.
    missingId: {
      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new EditableContactEmailBinding((LinearLayout) rootView, emailInput);
    }
    // getResourceName gives the full package:type/entry name, so the message shows which id was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
