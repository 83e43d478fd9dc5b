/*
 * Binds the screen_add_a_card layout, a CoordinatorLayout root with two buttons and a
 * LinearLayout. It also holds five TextInputLayout wrappers, each paired with a TextInputEditText
 * for card number, CCV, expiry date, last name and name. The two inflate methods create the tree
 * and pass it to bind, which resolves all thirteen children by id and returns an immutable holder,
 * or throws on the first one that is absent. Screen code then uses the public fields directly; the
 * holder keeps no other state.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ScreenAddACardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnAddCard;

  @NonNull
  public final MaterialButton btnScanCard;

  /**
   * Despite its name this is a LinearLayout child found by id; the screen's top view is the
   * private rootView returned by getRoot.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Each til field is a TextInputLayout, and its matching tv field is bound separately under its
   * own id, so both ids must exist in the layout for bind to succeed.
   */
  @NonNull
  public final TextInputLayout tilCardNumber;

  @NonNull
  public final TextInputLayout tilCcv;

  @NonNull
  public final TextInputLayout tilExpiryDate;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputEditText tvCardNumber;

  @NonNull
  public final TextInputEditText tvCcv;

  @NonNull
  public final TextInputEditText tvExpiryDate;

  @NonNull
  public final TextInputEditText tvLastName;

  @NonNull
  public final TextInputEditText tvName;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor itself only stores them.
   */
  private ScreenAddACardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnAddCard, @NonNull MaterialButton btnScanCard,
      @NonNull LinearLayout root, @NonNull TextInputLayout tilCardNumber,
      @NonNull TextInputLayout tilCcv, @NonNull TextInputLayout tilExpiryDate,
      @NonNull TextInputLayout tilLastName, @NonNull TextInputLayout tilName,
      @NonNull TextInputEditText tvCardNumber, @NonNull TextInputEditText tvCcv,
      @NonNull TextInputEditText tvExpiryDate, @NonNull TextInputEditText tvLastName,
      @NonNull TextInputEditText tvName) {
    this.rootView = rootView;
    this.btnAddCard = btnAddCard;
    this.btnScanCard = btnScanCard;
    this.root = root;
    this.tilCardNumber = tilCardNumber;
    this.tilCcv = tilCcv;
    this.tilExpiryDate = tilExpiryDate;
    this.tilLastName = tilLastName;
    this.tilName = tilName;
    this.tvCardNumber = tvCardNumber;
    this.tvCcv = tvCcv;
    this.tvExpiryDate = tvExpiryDate;
    this.tvLastName = tvLastName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAddACardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAddACardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView instead of passing true keeps the result pointing at the inflated
    // root, because inflating with true returns parent instead. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.screen_add_a_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAddACardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block acts as a single failure exit. Any null lookup breaks out with id still
    // holding the id that failed, which skips the constructor.
    missingId: {
      id = R.id.btn_add_card;
      MaterialButton btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      id = R.id.btn_scan_card;
      MaterialButton btnScanCard = ViewBindings.findChildViewById(rootView, id);
      if (btnScanCard == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.til_card_number;
      TextInputLayout tilCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilCardNumber == null) {
        break missingId;
      }

      id = R.id.til_ccv;
      TextInputLayout tilCcv = ViewBindings.findChildViewById(rootView, id);
      if (tilCcv == null) {
        break missingId;
      }

      id = R.id.til_expiry_date;
      TextInputLayout tilExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (tilExpiryDate == null) {
        break missingId;
      }

      id = R.id.til_last_name;
      TextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.til_name;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      TextInputEditText tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_ccv;
      TextInputEditText tvCcv = ViewBindings.findChildViewById(rootView, id);
      if (tvCcv == null) {
        break missingId;
      }

      id = R.id.tv_expiry_date;
      TextInputEditText tvExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDate == null) {
        break missingId;
      }

      id = R.id.tv_last_name;
      TextInputEditText tvLastName = ViewBindings.findChildViewById(rootView, id);
      if (tvLastName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextInputEditText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast requires the layout's top view
      // to be a CoordinatorLayout; otherwise ClassCastException is thrown instead of the
      // missing-view error.
      return new ScreenAddACardBinding((CoordinatorLayout) rootView, btnAddCard, btnScanCard, root,
          tilCardNumber, tilCcv, tilExpiryDate, tilLastName, tilName, tvCardNumber, tvCcv,
          tvExpiryDate, tvLastName, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent required view is reported as a NullPointerException. For example, a layout lacking
    // tv_ccv ends here with tv_ccv in the message, after the ten earlier lookups passed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
