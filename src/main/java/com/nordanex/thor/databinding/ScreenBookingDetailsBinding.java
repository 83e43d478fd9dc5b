/*
 * Binds the screen_booking_details layout, a CoordinatorLayout root with cancel, edit and
 * start-charging buttons, a navigate FAB, a Guideline, a connector icon, two LabeledTextViews for
 * from and to, and several text views. It also includes two layouts, an app bar and a location
 * bottom sheet. bind checks sixteen ids in a fixed order, wrapping the two includes in their own
 * bindings after finding them as plain views. An immutable holder is built only if everything
 * resolves; otherwise the first missing id is reported in a NullPointerException.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.nordanex.thor.views.LabeledTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ScreenBookingDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final MaterialButton btnStartCharging;

  @NonNull
  public final FloatingActionButton fabNavigate;

  /**
   * Bound like any other child, so removing its id from the layout makes bind fail.
   */
  @NonNull
  public final Guideline glData;

  @NonNull
  public final AppBarPlainBinding include9;

  @NonNull
  public final ImageView ivConnectorIcon;

  /**
   * Holds the bottom sheet as its nested binding, so the sheet's children are reached through that
   * holder rather than through fields here.
   */
  @NonNull
  public final BottomSheetLocationBinding locationBottomSheet;

  /**
   * If the view carrying ltv_from is of another class, the assignment in bind throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LabeledTextView ltvFrom;

  @NonNull
  public final LabeledTextView ltvTo;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvChargePoint;

  @NonNull
  public final TextView tvChargePointLabel;

  @NonNull
  public final TextView tvConnector;

  @NonNull
  public final TextView tvConnectorLabel;

  @NonNull
  public final TextView tvSelectMessage;

  /**
   * Private; bind is the only caller, and it passes the two nested bindings instead of the include
   * views.
   */
  private ScreenBookingDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnEdit,
      @NonNull MaterialButton btnStartCharging, @NonNull FloatingActionButton fabNavigate,
      @NonNull Guideline glData, @NonNull AppBarPlainBinding include9,
      @NonNull ImageView ivConnectorIcon, @NonNull BottomSheetLocationBinding locationBottomSheet,
      @NonNull LabeledTextView ltvFrom, @NonNull LabeledTextView ltvTo, @NonNull TextView tvAddress,
      @NonNull TextView tvChargePoint, @NonNull TextView tvChargePointLabel,
      @NonNull TextView tvConnector, @NonNull TextView tvConnectorLabel,
      @NonNull TextView tvSelectMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnEdit = btnEdit;
    this.btnStartCharging = btnStartCharging;
    this.fabNavigate = fabNavigate;
    this.glData = glData;
    this.include9 = include9;
    this.ivConnectorIcon = ivConnectorIcon;
    this.locationBottomSheet = locationBottomSheet;
    this.ltvFrom = ltvFrom;
    this.ltvTo = ltvTo;
    this.tvAddress = tvAddress;
    this.tvChargePoint = tvChargePoint;
    this.tvChargePointLabel = tvChargePointLabel;
    this.tvConnector = tvConnector;
    this.tvConnectorLabel = tvConnectorLabel;
    this.tvSelectMessage = tvSelectMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenBookingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBookingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params. Attaching is done separately so the
    // returned view is always the inflated root, which bind requires.
    View root = inflater.inflate(R.layout.screen_booking_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBookingDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each step assigns id before searching, so at the break id names the failing child. For
    // example, if btn_cancel and tv_address are both absent, btn_cancel fails first and no later
    // id is tried.
    missingId: {
      id = ro.engie.evhub.R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_start_charging;
      MaterialButton btnStartCharging = ViewBindings.findChildViewById(rootView, id);
      if (btnStartCharging == null) {
        break missingId;
      }

      id = R.id.fab_navigate;
      FloatingActionButton fabNavigate = ViewBindings.findChildViewById(rootView, id);
      if (fabNavigate == null) {
        break missingId;
      }

      id = R.id.gl_data;
      Guideline glData = ViewBindings.findChildViewById(rootView, id);
      if (glData == null) {
        break missingId;
      }

      id = R.id.include9;
      View include9 = ViewBindings.findChildViewById(rootView, id);
      if (include9 == null) {
        break missingId;
      }
      // Called right after the lookup, so any exception from AppBarPlainBinding.bind stops this
      // method before iv_connector_icon is checked.
      AppBarPlainBinding binding_include9 = AppBarPlainBinding.bind(include9);

      id = R.id.iv_connector_icon;
      ImageView ivConnectorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectorIcon == null) {
        break missingId;
      }

      id = R.id.location_bottom_sheet;
      // Found as a plain View because only the nested binding needs its concrete type.
      View locationBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (locationBottomSheet == null) {
        break missingId;
      }
      // Same pattern as include9: an exception from BottomSheetLocationBinding.bind passes out of
      // this method unchanged, since nothing here catches it.
      BottomSheetLocationBinding binding_locationBottomSheet =
          BottomSheetLocationBinding.bind(locationBottomSheet);

      id = R.id.ltv_from;
      LabeledTextView ltvFrom = ViewBindings.findChildViewById(rootView, id);
      if (ltvFrom == null) {
        break missingId;
      }

      id = R.id.ltv_to;
      LabeledTextView ltvTo = ViewBindings.findChildViewById(rootView, id);
      if (ltvTo == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_charge_point;
      TextView tvChargePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvChargePoint == null) {
        break missingId;
      }

      id = R.id.tv_charge_point_label;
      TextView tvChargePointLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvChargePointLabel == null) {
        break missingId;
      }

      id = R.id.tv_connector;
      TextView tvConnector = ViewBindings.findChildViewById(rootView, id);
      if (tvConnector == null) {
        break missingId;
      }

      id = R.id.tv_connector_label;
      TextView tvConnectorLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectorLabel == null) {
        break missingId;
      }

      id = R.id.tv_select_message;
      TextView tvSelectMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMessage == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The root cast requires a CoordinatorLayout
      // and otherwise throws ClassCastException.
      return new ScreenBookingDetailsBinding((CoordinatorLayout) rootView, btnCancel, btnEdit,
          btnStartCharging, fabNavigate, glData, binding_include9, ivConnectorIcon,
          binding_locationBottomSheet, ltvFrom, ltvTo, tvAddress, tvChargePoint, tvChargePointLabel,
          tvConnector, tvConnectorLabel, tvSelectMessage);
    }
    // Resolves the failing id to its full resource name so the message identifies which child was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
