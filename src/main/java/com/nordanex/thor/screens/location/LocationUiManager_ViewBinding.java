/*
 * Binds the toolbar view onto a LocationUiManager and clears it on unbind; a second unbind throws.
 */
package com.nordanex.thor.screens.location;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.engie.evhub.R;

public final class LocationUiManager_ViewBinding implements Unbinder {
  private LocationUiManager target;

  public LocationUiManager_ViewBinding(LocationUiManager target, View source) {
    this.target = target;

    // A missing or wrongly typed toolbar view makes the lookup throw, so the layout must contain
    // it.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LocationUiManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
