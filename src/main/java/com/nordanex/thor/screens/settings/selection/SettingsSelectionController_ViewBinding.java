/*
 * Binds the settings menu controller's list, loading indicator and toolbar from the source view
 * through Butter Knife, and clears them again on unbind.
 */
package com.nordanex.thor.screens.settings.selection;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;

public final class SettingsSelectionController_ViewBinding implements Unbinder {
  private SettingsSelectionController target;

  public SettingsSelectionController_ViewBinding(SettingsSelectionController target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the layout or has another type, and the
    // quoted field name goes into the message.
    target.settingsList = Utils.findRequiredViewAsType(source, R.id.list_settings, "field 'settingsList'", RecyclerView.class);
    target.progressView = Utils.findRequiredView(source, R.id.loading_indicator, "field 'progressView'");
    target.toolbar = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SettingsSelectionController target = this.target;
    // The first call nulls target, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsList = null;
    target.progressView = null;
    target.toolbar = null;
  }
}
