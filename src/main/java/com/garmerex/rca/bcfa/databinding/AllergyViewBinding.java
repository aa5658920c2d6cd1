/*
 * Gives typed access to the allergy_view layout, a LinearLayout holding an included header and
 * four EditText fields: name, notes, symptoms and treatment. inflate builds the views and passes
 * the root to bind. bind finds each view by ID, binds the header through AddChildHeaderBinding,
 * and throws naming the first missing ID.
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

public final class AllergyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddChildHeaderBinding header;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText notes;

  @NonNull
  public final EditText symptoms;

  @NonNull
  public final EditText treatment;

  private AllergyViewBinding(@NonNull LinearLayout rootView, @NonNull AddChildHeaderBinding header,
      @NonNull EditText name, @NonNull EditText notes, @NonNull EditText symptoms,
      @NonNull EditText treatment) {
    this.rootView = rootView;
    this.header = header;
    this.name = name;
    this.notes = notes;
    this.symptoms = symptoms;
    this.treatment = treatment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllergyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllergyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; a true attachToParent with a null parent
    // would throw.
    View root = inflater.inflate(R.layout.allergy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllergyViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labelled block with id set to its ID, which the message
    // then names.
    missingId: {
      id = R.id.header;
      // The header is found as a plain View because it is an included layout with its own binding
      // class.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Throws from AddChildHeaderBinding if close, header_title or save is absent inside the
      // header, before any of the fields below are checked.
      AddChildHeaderBinding binding_header = AddChildHeaderBinding.bind(header);

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notes;
      EditText notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.symptoms;
      EditText symptoms = ViewBindings.findChildViewById(rootView, id);
      if (symptoms == null) {
        break missingId;
      }

      id = R.id.treatment;
      EditText treatment = ViewBindings.findChildViewById(rootView, id);
      if (treatment == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new AllergyViewBinding((LinearLayout) rootView, binding_header, name, notes, symptoms,
          treatment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
