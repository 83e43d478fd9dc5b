/*
 * Connects a ListItemSettingsGroupRenderer.ViewBinder to its row view. The constructor looks up
 * the main switch, parent view and settings container in the source view and assigns them to the
 * binder's fields. unbind clears them, and it may run only once per binding.
 */
package com.nordanex.thor.base.renderers;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;
import com.nordanex.thor.views.TitleSummarySwitch;

public final class ListItemSettingsGroupRenderer$ViewBinder_ViewBinding implements Unbinder {
    private ListItemSettingsGroupRenderer.ViewBinder target;

    public ListItemSettingsGroupRenderer$ViewBinder_ViewBinding(ListItemSettingsGroupRenderer.ViewBinder target, View source) {
        this.target = target;
        target.mainSwitch = Utils.findRequiredViewAsType(source, R.id.main_switch, "field 'mainSwitch'", TitleSummarySwitch.class);
        // Each lookup throws if the id is absent or the view has the wrong type, so a layout
        // without any of the three fails when bound.
        target.parentView = Utils.findRequiredView(source, ro.engie.evhub.R.id.parent_view, "field 'parentView'");
        target.settingsList = Utils.findRequiredViewAsType(source, R.id.list_settings, "field 'settingsList'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ListItemSettingsGroupRenderer.ViewBinder target = this.target;
        if (target == null) {
            // target is nulled on the first unbind, so a repeat call lands here.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mainSwitch = null;
        target.parentView = null;
        target.settingsList = null;
    }
}
