/*
 * Binds the edit-card controller's views. The constructor looks up each id in the source view and
 * assigns the result to the controller's field. unbind clears those fields, so the controller
 * stops holding the views. The toolbar and title ids come from the imported R class, and the
 * others from com.nordanex.thor.R.
 */
package com.nordanex.thor.screens.rfid.edit;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import ro.engie.evhub.R;

public final class RFIDEditController_ViewBinding implements Unbinder {
  private RFIDEditController target;

  public RFIDEditController_ViewBinding(RFIDEditController target, View source) {
    this.target = target;

    // A missing view, or a view of another type, makes this throw, and the message names the
    // field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.numberText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_number, "field 'numberText'", TextView.class);
    target.issuedText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_date_issued, "field 'issuedText'", TextView.class);
    target.expiredMessageText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_expired_message, "field 'expiredMessageText'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.btn_action, "field 'actionButton'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    RFIDEditController target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the check above catches any repeat
    // call.
    this.target = null;

    target.toolbar = null;
    target.titleText = null;
    target.numberText = null;
    target.issuedText = null;
    target.expiredMessageText = null;
    target.actionButton = null;
  }
}
