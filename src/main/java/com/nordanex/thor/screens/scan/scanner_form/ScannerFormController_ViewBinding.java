/*
 * Binds the typed-code form's input layout, its edit text and its button to the controller's
 * fields, and unbind sets them back to null. unbind may run once per binding; a second call
 * throws.
 */
package com.nordanex.thor.screens.scan.scanner_form;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nordanex.thor.R;

public final class ScannerFormController_ViewBinding implements Unbinder {
  private ScannerFormController target;

  public ScannerFormController_ViewBinding(ScannerFormController target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.scanValueTil = Utils.findRequiredViewAsType(source, R.id.til_scan_value, "field 'scanValueTil'", TextInputLayout.class);
    target.scanValueTiet = Utils.findRequiredViewAsType(source, R.id.tiet_scan_value, "field 'scanValueTiet'", TextInputEditText.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'actionButton'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    ScannerFormController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the null check above catches a repeated unbind.
    this.target = null;

    target.scanValueTil = null;
    target.scanValueTiet = null;
    target.actionButton = null;
  }
}
