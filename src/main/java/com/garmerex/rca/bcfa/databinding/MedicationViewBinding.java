/*
 * Binds the medication form layout. It has thirteen required children under a LinearLayout root:
 * six EditTexts, two CheckBoxes with their containers, two alarm TextViews, and an included header
 * exposed as an AddChildHeaderBinding. inflate builds the tree unattached, attaches it only when
 * asked, and passes the root to bind. bind resolves the ids and throws a NullPointerException
 * naming the first one it cannot find. Fields are final and set once by the private constructor,
 * so a binding never changes which views it refers to.
 */
package com.garmerex.rca.bcfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garmerex.rca.bcfa.R;

public final class MedicationViewBinding implements ViewBinding {
  /**
   * Reached only through getRoot; it is the same view object that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alarmEnabledContainer;

  @NonNull
  public final CheckBox alarmEnabledSwitch;

  /**
   * Typed as RelativeLayout, unlike the LinearLayout used for alarmEnabledContainer; a layout
   * using another class under this id fails in bind.
   */
  @NonNull
  public final RelativeLayout alarmNextContainer;

  @NonNull
  public final CheckBox alarmNextSwitch;

  @NonNull
  public final EditText directions;

  @NonNull
  public final EditText dosage;

  @NonNull
  public final EditText frequency;

  /**
   * Nested binding for the included header layout, built from the view under R.id.header, so the
   * header's own children are reached through it.
   */
  @NonNull
  public final AddChildHeaderBinding header;

  @NonNull
  public final TextView lastAlarm;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView nextAlarm;

  @NonNull
  public final EditText notes;

  @NonNull
  public final EditText startTime;

  /**
   * Private, so instances come only from bind after all thirteen views have been found.
   */
  private MedicationViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alarmEnabledContainer, @NonNull CheckBox alarmEnabledSwitch,
      @NonNull RelativeLayout alarmNextContainer, @NonNull CheckBox alarmNextSwitch,
      @NonNull EditText directions, @NonNull EditText dosage, @NonNull EditText frequency,
      @NonNull AddChildHeaderBinding header, @NonNull TextView lastAlarm, @NonNull EditText name,
      @NonNull TextView nextAlarm, @NonNull EditText notes, @NonNull EditText startTime) {
    this.rootView = rootView;
    this.alarmEnabledContainer = alarmEnabledContainer;
    this.alarmEnabledSwitch = alarmEnabledSwitch;
    this.alarmNextContainer = alarmNextContainer;
    this.alarmNextSwitch = alarmNextSwitch;
    this.directions = directions;
    this.dosage = dosage;
    this.frequency = frequency;
    this.header = header;
    this.lastAlarm = lastAlarm;
    this.name = name;
    this.nextAlarm = nextAlarm;
    this.notes = notes;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root gets no layout params from a parent.
   */
  @NonNull
  public static MedicationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, which bind
    // casts. attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.medication_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout root containing every id below, or the cast at the
   * return throws ClassCastException.
   */
  @NonNull
  public static MedicationViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The thirteen lookups run in field order, and the first null exits the block. A layout
    // missing several views reports only the earliest one in this order.
    missingId: {
      id = R.id.alarm_enabled_container;
      // findChildViewById is generic, so this typed assignment casts its result; a different
      // widget class under this id throws ClassCastException here instead of reaching the null
      // check.
      LinearLayout alarmEnabledContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmEnabledContainer == null) {
        break missingId;
      }

      id = R.id.alarm_enabled_switch;
      CheckBox alarmEnabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alarmEnabledSwitch == null) {
        break missingId;
      }

      id = R.id.alarm_next_container;
      RelativeLayout alarmNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmNextContainer == null) {
        break missingId;
      }

      id = R.id.alarm_next_switch;
      CheckBox alarmNextSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alarmNextSwitch == null) {
        break missingId;
      }

      id = R.id.directions;
      EditText directions = ViewBindings.findChildViewById(rootView, id);
      if (directions == null) {
        break missingId;
      }

      id = R.id.dosage;
      EditText dosage = ViewBindings.findChildViewById(rootView, id);
      if (dosage == null) {
        break missingId;
      }

      id = R.id.frequency;
      EditText frequency = ViewBindings.findChildViewById(rootView, id);
      if (frequency == null) {
        break missingId;
      }

      // The id found here belongs to the root view of the included header layout.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The include root gets its own binding here, before the remaining five lookups run. If one
      // of those fails, this binding is dropped.
      AddChildHeaderBinding binding_header = AddChildHeaderBinding.bind(header);

      id = R.id.last_alarm;
      TextView lastAlarm = ViewBindings.findChildViewById(rootView, id);
      if (lastAlarm == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next_alarm;
      TextView nextAlarm = ViewBindings.findChildViewById(rootView, id);
      if (nextAlarm == null) {
        break missingId;
      }

      id = R.id.notes;
      EditText notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.start_time;
      EditText startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument is non-null.
      return new MedicationViewBinding((LinearLayout) rootView, alarmEnabledContainer,
          alarmEnabledSwitch, alarmNextContainer, alarmNextSwitch, directions, dosage, frequency,
          binding_header, lastAlarm, name, nextAlarm, notes, startTime);
    }
    // For example, if both dosage and notes are missing, the lookup for dosage fails first and id
    // still holds R.id.dosage, so only dosage appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
