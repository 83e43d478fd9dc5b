/*
 * Binds a status-style label layout: a background image, a charging-status image and a text label
 * inside a ConstraintLayout root. The inflate overloads parse the layout and delegate to bind,
 * which finds the three children in a fixed order. If any child is absent, bind stops at the first
 * missing one and throws with its resource name, so a caller sees one missing view per failure.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;

public final class ViewLabelFabStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivChargingStatus;

  @NonNull
  public final TextView tvFabLabel;

  private ViewLabelFabStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivChargingStatus,
      @NonNull TextView tvFabLabel) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivChargingStatus = ivChargingStatus;
    this.tvFabLabel = tvFabLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLabelFabStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLabelFabStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; the view is added to it afterwards, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_label_fab_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLabelFabStatusBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which ID is reported. If both images are missing, only the
    // background's ID appears in the exception.
    missingId: {
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.iv_charging_status;
      ImageView ivChargingStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivChargingStatus == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_fab_label;
      TextView tvFabLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFabLabel == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout. Any other root type fails this cast with a
      // ClassCastException, after all three lookups have succeeded.
      return new ViewLabelFabStatusBinding((ConstraintLayout) rootView, ivBackground,
          ivChargingStatus, tvFabLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, even though the cause is a layout that lacks a
    // required view rather than a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
