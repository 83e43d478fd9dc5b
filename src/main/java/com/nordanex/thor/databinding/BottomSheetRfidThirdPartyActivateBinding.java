/*
 * Wraps the root LinearLayout of the RFID third-party activation bottom sheet and exposes its
 * eleven child views as final fields, so callers reach them without repeated lookups. Instances
 * come from inflate, which builds the layout resource and passes the new root to bind, or from
 * bind alone on a root the caller already holds. bind resolves each child by id in a fixed order
 * and throws a NullPointerException naming the first id it cannot find, so an instance exists only
 * once every field is set.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class BottomSheetRfidThirdPartyActivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRfidAddCard;

  @NonNull
  public final CoordinatorLayout coordinatorSnackbar;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final TextInputEditText tietRfidCardNumber;

  @NonNull
  public final TextInputEditText tietRfidConnectorId;

  @NonNull
  public final TextInputEditText tietRfidIssuerName;

  @NonNull
  public final TextInputLayout tilRfidCardNumber;

  @NonNull
  public final TextInputLayout tilRfidConnectorId;

  @NonNull
  public final TextInputLayout tilRfidIssuerName;

  @NonNull
  public final TextView tvBottomSheetTitle;

  @NonNull
  public final TextView tvSwipeInstruction;

  /**
   * Private, so the only way in is through bind, which has already checked every view; the
   * constructor stores the references without any checks of its own.
   */
  private BottomSheetRfidThirdPartyActivateBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRfidAddCard, @NonNull CoordinatorLayout coordinatorSnackbar,
      @NonNull View horizontalLine, @NonNull TextInputEditText tietRfidCardNumber,
      @NonNull TextInputEditText tietRfidConnectorId, @NonNull TextInputEditText tietRfidIssuerName,
      @NonNull TextInputLayout tilRfidCardNumber, @NonNull TextInputLayout tilRfidConnectorId,
      @NonNull TextInputLayout tilRfidIssuerName, @NonNull TextView tvBottomSheetTitle,
      @NonNull TextView tvSwipeInstruction) {
    this.rootView = rootView;
    this.btnRfidAddCard = btnRfidAddCard;
    this.coordinatorSnackbar = coordinatorSnackbar;
    this.horizontalLine = horizontalLine;
    this.tietRfidCardNumber = tietRfidCardNumber;
    this.tietRfidConnectorId = tietRfidConnectorId;
    this.tietRfidIssuerName = tietRfidIssuerName;
    this.tilRfidCardNumber = tilRfidCardNumber;
    this.tilRfidConnectorId = tilRfidConnectorId;
    this.tilRfidIssuerName = tilRfidIssuerName;
    this.tvBottomSheetTitle = tvBottomSheetTitle;
    this.tvSwipeInstruction = tvSwipeInstruction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRfidThirdPartyActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRfidThirdPartyActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. The parent then only
    // supplies layout params, and the addView below does the attaching. Had the inflater attached
    // instead, it would return the parent rather than the inflated root, and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.bottom_sheet_rfid_third_party_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRfidThirdPartyActivateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Lookups run top to bottom inside this labelled block. Each hit falls through to the next
    // lookup, while the first null breaks past the return to the throw below, with id still
    // holding that view's id.
    missingId: {
      // Some ids are read from a second R class in another package and others from this package's
      // R. Each must match the id actually set in the inflated layout, or the lookup returns null
      // and bind throws.
      id = ro.engie.evhub.R.id.btn_rfid_add_card;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and yields null when nothing with this id exists.
      Button btnRfidAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnRfidAddCard == null) {
        break missingId;
      }

      id = R.id.coordinator_snackbar;
      CoordinatorLayout coordinatorSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorSnackbar == null) {
        break missingId;
      }

      id = R.id.horizontal_line;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tiet_rfid_card_number;
      TextInputEditText tietRfidCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tietRfidCardNumber == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tiet_rfid_connector_id;
      TextInputEditText tietRfidConnectorId = ViewBindings.findChildViewById(rootView, id);
      if (tietRfidConnectorId == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tiet_rfid_issuer_name;
      TextInputEditText tietRfidIssuerName = ViewBindings.findChildViewById(rootView, id);
      if (tietRfidIssuerName == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.til_rfid_card_number;
      TextInputLayout tilRfidCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilRfidCardNumber == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.til_rfid_connector_id;
      TextInputLayout tilRfidConnectorId = ViewBindings.findChildViewById(rootView, id);
      if (tilRfidConnectorId == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.til_rfid_issuer_name;
      TextInputLayout tilRfidIssuerName = ViewBindings.findChildViewById(rootView, id);
      if (tilRfidIssuerName == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_bottom_sheet_title;
      TextView tvBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.tv_swipe_instruction;
      TextView tvSwipeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipeInstruction == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all eleven lookups succeed. A root of
      // another type therefore passes every lookup and then fails with ClassCastException, not
      // with the missing-view message.
      return new BottomSheetRfidThirdPartyActivateBinding((LinearLayout) rootView, btnRfidAddCard,
          coordinatorSnackbar, horizontalLine, tietRfidCardNumber, tietRfidConnectorId,
          tietRfidIssuerName, tilRfidCardNumber, tilRfidConnectorId, tilRfidIssuerName,
          tvBottomSheetTitle, tvSwipeInstruction);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and it throws Resources.NotFoundException itself if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
