/*
 * Holds references to the views of a payment-card-details layout rooted at a ConstraintLayout,
 * including a nested binding for an included plain app bar. inflate builds the layout unattached,
 * adds it to the parent when asked, and calls bind. bind looks up each required child by id in a
 * fixed order, binds the included app bar with its own class, and throws an exception naming the
 * first id that could not be found.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;

public final class ScreenPaymentCardDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding object for the included app-bar layout rather than a view, built inside bind.
   */
  @NonNull
  public final AppBarPlainBinding appBar;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final Button btnRemove;

  /**
   * cardLayout is typed as CardView while cardView below is a plain View; the two are separate
   * ids.
   */
  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final View cardView;

  @NonNull
  public final TextView tvCardIssuer;

  @NonNull
  public final TextView tvDateExpiry;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvNumber;

  private ScreenPaymentCardDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarPlainBinding appBar, @NonNull Button btnAction, @NonNull Button btnRemove,
      @NonNull CardView cardLayout, @NonNull View cardView, @NonNull TextView tvCardIssuer,
      @NonNull TextView tvDateExpiry, @NonNull TextView tvInfo, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAction = btnAction;
    this.btnRemove = btnRemove;
    this.cardLayout = cardLayout;
    this.cardView = cardView;
    this.tvCardIssuer = tvCardIssuer;
    this.tvDateExpiry = tvDateExpiry;
    this.tvInfo = tvInfo;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenPaymentCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is returned unattached and no parent layout params
    // are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenPaymentCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's own root; attaching happens
    // explicitly below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_payment_card_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenPaymentCardDetailsBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so the error path below names the first view that was
    // missing.
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included layout's root view is handed to its own binding class before the remaining
      // lookups go on.
      AppBarPlainBinding binding_appBar = AppBarPlainBinding.bind(appBar);

      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.btn_remove;
      Button btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      CardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      // Any view type is accepted here since the field is declared as View.
      View cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tv_card_issuer;
      TextView tvCardIssuer = ViewBindings.findChildViewById(rootView, id);
      if (tvCardIssuer == null) {
        break missingId;
      }

      id = R.id.tv_date_expiry;
      TextView tvDateExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvDateExpiry == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the two Buttons and four TextViews
      // share types, so a swap would compile but bind the wrong views.
      return new ScreenPaymentCardDetailsBinding((ConstraintLayout) rootView, binding_appBar,
          btnAction, btnRemove, cardLayout, cardView, tvCardIssuer, tvDateExpiry, tvInfo, tvNumber);
    }
    // For example, a missing tv_info leaves id as R.id.tv_info, and getResourceName gives its full
    // package:id/tv_info name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
