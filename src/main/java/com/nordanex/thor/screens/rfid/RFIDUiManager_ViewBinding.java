/*
 * Assigns RFIDUiManager's toolbar from the inflated layout, throwing if it is absent, and nulls it
 * on unbind.
 */
package com.nordanex.thor.screens.rfid;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.views.ButtonManagingToolbar;

import ro.engie.evhub.R;

public final class RFIDUiManager_ViewBinding implements Unbinder {
  private RFIDUiManager target;

  public RFIDUiManager_ViewBinding(RFIDUiManager target, View source) {
    // The target is kept only so unbind can clear its field; a second unbind finds it null and
    // throws.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ButtonManagingToolbar.class);
  }

  @Override
  public void unbind() {
    RFIDUiManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
