/*
 * View binding for editable_contact_view. bind looks up the address and name EditTexts and the
 * email, header and number include roots under the given root, binds each include with its own
 * binding class, and returns everything in one object. Lookups run in a fixed order and the first
 * missing id stops them with a NullPointerException naming it. inflate inflates the layout
 * unattached and adds it to the parent itself when asked.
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
 * Binding for R.layout.editable_contact_view. The header, number and email rows are included
 * layouts, each bound by its own binding class.
 */
public final class EditableContactViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final EditableContactEmailBinding email;

  @NonNull
  public final AddChildHeaderBinding header;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditableContactNumberBinding number;

  private EditableContactViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText addressInput, @NonNull EditableContactEmailBinding email,
      @NonNull AddChildHeaderBinding header, @NonNull EditText nameInput,
      @NonNull EditableContactNumberBinding number) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.email = email;
    this.header = header;
    this.nameInput = nameInput;
    this.number = number;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditableContactViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditableContactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the returned view the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.editable_contact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditableContactViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view being looked up, so a break leaves it naming the missing one; for
    // example, with no header include, id is R.id.header when the message is built.
    missingId: {
      id = R.id.address_input;
      EditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      // Included layouts are found as plain Views by their include id, then bound by their own
      // binding classes.
      id = R.id.email;
      View email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }
      // The email row is bound before the header is looked up, so a missing email_input throws
      // from EditableContactEmailBinding.bind with that id, before header is checked.
      EditableContactEmailBinding binding_email = EditableContactEmailBinding.bind(email);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      AddChildHeaderBinding binding_header = AddChildHeaderBinding.bind(header);

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.number;
      View number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }
      // A missing number_input inside the number row throws from
      // EditableContactNumberBinding.bind, with its own id in the message.
      EditableContactNumberBinding binding_number = EditableContactNumberBinding.bind(number);

      // The cast requires the layout root to be a LinearLayout.
      return new EditableContactViewBinding((LinearLayout) rootView, addressInput, binding_email,
          binding_header, nameInput, binding_number);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
