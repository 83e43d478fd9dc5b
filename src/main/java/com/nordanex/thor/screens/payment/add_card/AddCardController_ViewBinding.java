/*
 * Looks up the add-card form's views in a source hierarchy and stores them on an
 * AddCardController. It also routes taps on the add and scan buttons to the controller's onAddCard
 * and onScanCard methods. The constructor does every lookup at once, so a missing id or a view of
 * the wrong class throws before the screen is usable. unbind may run only once: it clears each
 * field it set, detaches both click listeners, and throws on a second call.
 */
package com.nordanex.thor.screens.payment.add_card;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.engie.evhub.R;

public final class AddCardController_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag, since unbind sets it to null and checks it first.
   */
  private AddCardController target;

  /**
   * Kept here because unbind clears target.addCardBtn before it removes the listener, so this is
   * the only reference it still has to the button.
   */
  private View addCardBtnView;

  private View scanCardBtnView;

  public AddCardController_ViewBinding(final AddCardController target, View source) {
    this.target = target;

    // The toolbar id comes from ro.engie.evhub.R, while the other ids here come from
    // com.nordanex.thor.R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ccvTil = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.til_ccv, "field 'ccvTil'", TextInputLayout.class);
    target.nameTil = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.til_name, "field 'nameTil'", TextInputLayout.class);
    target.ccvText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_ccv, "field 'ccvText'", TextInputEditText.class);
    target.nameText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_name, "field 'nameText'", TextInputEditText.class);
    // The button is fetched as a plain View first because the same view both fills a field and
    // gets a click handler; the description string names both so a failed lookup reports each use.
    View view = Utils.findRequiredView(source, com.nordanex.thor.R.id.btn_add_card, "field 'addCardBtn' and method 'onAddCard'");
    target.addCardBtn = Utils.castView(view, com.nordanex.thor.R.id.btn_add_card, "field 'addCardBtn'", MaterialButton.class);
    addCardBtnView = view;
    // Butterknife's debouncing listener drops a tap that comes before the previous tap's re-enable
    // has run, so a quick double tap calls onAddCard once; the anonymous class captures target,
    // which ties the button to the controller until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCard();
      }
    });
    view = Utils.findRequiredView(source, com.nordanex.thor.R.id.btn_scan_card, "field 'scanCardBtn' and method 'onScanCard'");
    target.scanCardBtn = Utils.castView(view, com.nordanex.thor.R.id.btn_scan_card, "field 'scanCardBtn'", MaterialButton.class);
    scanCardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanCard();
      }
    });
    target.lastnameTil = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.til_last_name, "field 'lastnameTil'", TextInputLayout.class);
    target.lastnameText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_last_name, "field 'lastnameText'", TextInputEditText.class);
    target.cardNumberTil = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.til_card_number, "field 'cardNumberTil'", TextInputLayout.class);
    target.cardNumberText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_card_number, "field 'cardNumberText'", TextInputEditText.class);
    target.expiryDateText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_expiry_date, "field 'expiryDateText'", TextInputEditText.class);
    target.expiryDateTil = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.til_expiry_date, "field 'expiryDateTil'", TextInputLayout.class);
    // Bound as a plain View with no type check, so any view class at this id is accepted.
    target.progressView = Utils.findRequiredView(source, com.nordanex.thor.R.id.loading_indicator, "field 'progressView'");
  }

  @Override
  public void unbind() {
    AddCardController target = this.target;
    // A second unbind lands here because the first one nulled this.target.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ccvTil = null;
    target.nameTil = null;
    target.ccvText = null;
    target.nameText = null;
    target.addCardBtn = null;
    target.scanCardBtn = null;
    target.lastnameTil = null;
    target.lastnameText = null;
    target.cardNumberTil = null;
    target.cardNumberText = null;
    target.expiryDateText = null;
    target.expiryDateTil = null;
    target.progressView = null;

    // Removing the listeners drops the anonymous classes' hold on the controller, so the button
    // views no longer call into it after unbind.
    addCardBtnView.setOnClickListener(null);
    addCardBtnView = null;
    scanCardBtnView.setOnClickListener(null);
    scanCardBtnView = null;
  }
}
