/*
 * Binds a time-picker panel: a TimePicker, a radio group with today and tomorrow options, and
 * confirm and cancel buttons over a ConstraintLayout root. inflate creates the layout detached and
 * passes it to bind; bind finds the six children in a fixed order and throws on the first one it
 * cannot find. The radio buttons are held as separate fields even though they sit in the radio
 * group, so callers can read or check them directly without going through radioGroup.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.google.android.material.button.MaterialButton;

public final class ViewExtendedTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnOk;

  /**
   * Container for the two day options; its checked state is separate from the fields below, which
   * reference its children.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioToday;

  @NonNull
  public final RadioButton radioTomorrow;

  /**
   * Holds the chosen time; any pairing with the selected day is done by the caller, not here.
   */
  @NonNull
  public final TimePicker timePicker;

  private ViewExtendedTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnOk,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioToday,
      @NonNull RadioButton radioTomorrow, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.radioGroup = radioGroup;
    this.radioToday = radioToday;
    this.radioTomorrow = radioTomorrow;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExtendedTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExtendedTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the view is added below, which requires
    // parent to be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_extended_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExtendedTimePickerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = ro.engie.evhub.R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.btn_ok;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The radio buttons are searched from the root, not from radioGroup; because the search
      // covers all descendants, a button nested in the group is still found.
      id = ro.engie.evhub.R.id.radio_today;
      RadioButton radioToday = ViewBindings.findChildViewById(rootView, id);
      if (radioToday == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.radio_tomorrow;
      RadioButton radioTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (radioTomorrow == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // All six lookups succeeded; the root cast throws ClassCastException if the layout root is
      // not a ConstraintLayout.
      return new ViewExtendedTimePickerBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          radioGroup, radioToday, radioTomorrow, timePicker);
    }
    // Converts the failing id to its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
