/*
 * Binds the add-child-record layout to typed fields. The inflate methods build the view tree
 * unattached, add it to a parent only when asked, and pass the root to bind. bind looks up every
 * required child by id in the order the fields are declared and stops at the first one it cannot
 * find, throwing a NullPointerException that names it. On success each field holds a view from the
 * one tree whose LinearLayout root getRoot returns, and the header field wraps its included layout
 * in an AddChildHeaderBinding. All fields are final and set once by the private constructor.
 */
package com.garmerex.rca.bcfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.lib.view.Button;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentAddChildRecordBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; bind gets it by casting the view it was given
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addAllergy;

  @NonNull
  public final Button addContact;

  @NonNull
  public final Button addGp;

  @NonNull
  public final Button addMedication;

  @NonNull
  public final LinearLayout allergyContainer;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final LinearLayout deleteRecord;

  @NonNull
  public final TextView dob;

  @NonNull
  public final LinearLayout emergencyContainer;

  @NonNull
  public final LinearLayout gpContainer;

  /**
   * Nested binding for an included header layout, built from the view found under R.id.header, so
   * that layout's children are reached through this object rather than through fields of this
   * class.
   */
  @NonNull
  public final AddChildHeaderBinding header;

  @NonNull
  public final LinearLayout medicationContainer;

  @NonNull
  public final EditText name;

  @NonNull
  public final LinearLayout shareRecord;

  @NonNull
  public final ImageView uploadImage;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentAddChildRecordBinding(@NonNull LinearLayout rootView, @NonNull Button addAllergy,
      @NonNull Button addContact, @NonNull Button addGp, @NonNull Button addMedication,
      @NonNull LinearLayout allergyContainer, @NonNull ShapeableImageView avatarImage,
      @NonNull LinearLayout deleteRecord, @NonNull TextView dob,
      @NonNull LinearLayout emergencyContainer, @NonNull LinearLayout gpContainer,
      @NonNull AddChildHeaderBinding header, @NonNull LinearLayout medicationContainer,
      @NonNull EditText name, @NonNull LinearLayout shareRecord, @NonNull ImageView uploadImage) {
    this.rootView = rootView;
    this.addAllergy = addAllergy;
    this.addContact = addContact;
    this.addGp = addGp;
    this.addMedication = addMedication;
    this.allergyContainer = allergyContainer;
    this.avatarImage = avatarImage;
    this.deleteRecord = deleteRecord;
    this.dob = dob;
    this.emergencyContainer = emergencyContainer;
    this.gpContainer = gpContainer;
    this.header = header;
    this.medicationContainer = medicationContainer;
    this.name = name;
    this.shareRecord = shareRecord;
    this.uploadImage = uploadImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the tree is built with no parent, so its root gets no
   * layout params from a container.
   */
  @NonNull
  public static FragmentAddChildRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddChildRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and bind
    // needs that root; parent is still passed so the root picks up layout params from it. When
    // attachToParent is true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_add_child_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree whose root is a LinearLayout holding these ids; a root of
   * another type throws ClassCastException at the cast in the return statement.
   */
  @NonNull
  public static FragmentAddChildRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_allergy;
      // findChildViewById is generic, so the typed assignment casts the result; a view of another
      // class under this id throws ClassCastException here rather than reaching the null check.
      Button addAllergy = ViewBindings.findChildViewById(rootView, id);
      if (addAllergy == null) {
        break missingId;
      }

      id = R.id.add_contact;
      Button addContact = ViewBindings.findChildViewById(rootView, id);
      if (addContact == null) {
        break missingId;
      }

      id = R.id.add_gp;
      Button addGp = ViewBindings.findChildViewById(rootView, id);
      if (addGp == null) {
        break missingId;
      }

      id = R.id.add_medication;
      Button addMedication = ViewBindings.findChildViewById(rootView, id);
      if (addMedication == null) {
        break missingId;
      }

      id = R.id.allergy_container;
      LinearLayout allergyContainer = ViewBindings.findChildViewById(rootView, id);
      if (allergyContainer == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.delete_record;
      LinearLayout deleteRecord = ViewBindings.findChildViewById(rootView, id);
      if (deleteRecord == null) {
        break missingId;
      }

      id = R.id.dob;
      TextView dob = ViewBindings.findChildViewById(rootView, id);
      if (dob == null) {
        break missingId;
      }

      id = R.id.emergency_container;
      LinearLayout emergencyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContainer == null) {
        break missingId;
      }

      id = R.id.gp_container;
      LinearLayout gpContainer = ViewBindings.findChildViewById(rootView, id);
      if (gpContainer == null) {
        break missingId;
      }

      // The id found here belongs to the root view of the included header layout.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is built as soon as its view is found, before the remaining four
      // lookups run; if one of those fails, the binding is dropped.
      AddChildHeaderBinding binding_header = AddChildHeaderBinding.bind(header);

      id = R.id.medication_container;
      LinearLayout medicationContainer = ViewBindings.findChildViewById(rootView, id);
      if (medicationContainer == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.share_record;
      LinearLayout shareRecord = ViewBindings.findChildViewById(rootView, id);
      if (shareRecord == null) {
        break missingId;
      }

      id = R.id.upload_image;
      ImageView uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have returned views, so no field of the new binding
      // is null.
      return new FragmentAddChildRecordBinding((LinearLayout) rootView, addAllergy, addContact,
          addGp, addMedication, allergyContainer, avatarImage, deleteRecord, dob, emergencyContainer,
          gpContainer, binding_header, medicationContainer, name, shareRecord, uploadImage);
    }
    // id still holds the id of the lookup that failed. For example, with add_gp missing,
    // getResourceName gives a name of the form package:id/add_gp, and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
