/*
 * Looks up six required views in the controller's layout, casts each to its declared type and
 * stores it in the controller's fields. A missing id or a wrong view type makes the constructor
 * throw. No click listeners are attached, so unbind only sets the six fields back to null. A
 * second unbind throws, because target is already null.
 */
package com.nordanex.thor.screens.settings.notifications;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;

public final class SettingsNotificationsController_ViewBinding implements Unbinder {
  private SettingsNotificationsController target;

  public SettingsNotificationsController_ViewBinding(SettingsNotificationsController target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list_settings, "field 'list'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Stored as a plain View without a type check, so any view class works as the loading
    // indicator.
    target.progressView = Utils.findRequiredView(source, R.id.loading_indicator, "field 'progressView'");
    // Cast to the platform Switch class. A different switch widget in the layout would fail the
    // cast and throw here.
    target.showPreauthSwitch = Utils.findRequiredViewAsType(source, R.id.sw_show_pre_auth_ammount, "field 'showPreauthSwitch'", Switch.class);
    target.showPreauthSettingTitle = Utils.findRequiredViewAsType(source, R.id.tv_show_pre_auth_ammount, "field 'showPreauthSettingTitle'", TextView.class);
    target.inAppMessagesSectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_in_app_messages, "field 'inAppMessagesSectionTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsNotificationsController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.toolbar = null;
    target.progressView = null;
    target.showPreauthSwitch = null;
    target.showPreauthSettingTitle = null;
    target.inAppMessagesSectionTitle = null;
  }
}
