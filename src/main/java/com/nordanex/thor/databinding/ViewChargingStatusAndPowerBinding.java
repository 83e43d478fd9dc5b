/*
 * Wraps one inflated layout, a ConstraintLayout holding a description text view and a value text
 * view, behind typed final fields. Both inflate overloads inflate the layout without attaching it
 * and pass the result to bind, and bind can also be called on a view that is already inflated.
 * bind looks up each child by id and throws if one is absent, so a returned instance has every
 * field set.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;

public final class ViewChargingStatusAndPowerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the single root view once and passes it for both
   * constructor parameters.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AppCompatTextView tvValue;

  private ViewChargingStatusAndPowerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull TextView tvDesc,
      @NonNull AppCompatTextView tvValue) {
    this.rootView = rootView;
    this.root = root;
    this.tvDesc = tvDesc;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChargingStatusAndPowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChargingStatusAndPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent only as the source of layout params; attaching is done by hand
    // below, so attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.view_charging_status_and_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChargingStatusAndPowerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so after a break this holds the id of the
    // view that was not found.
    int id;
    missingId: {
      // Runs before any child lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ro.engie.evhub.R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_value;
      AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ViewChargingStatusAndPowerBinding((ConstraintLayout) rootView, root, tvDesc,
          tvValue);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
