/*
 * Connects a connector-type row's ViewBinder to its layout. It fills the four view fields, sends
 * row clicks to onClick through a debouncing listener, and sends switch check changes to
 * toggleConnectorType. It keeps references to the two views that have listeners, so unbind can
 * remove those listeners as well as null the fields. Unbind throws if it is called a second time.
 */
package com.nordanex.thor.screens.filters;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.engie.evhub.R;

public final class ConnectorTypeRenderer$ViewBinder_ViewBinding implements Unbinder {
    private ConnectorTypeRenderer.ViewBinder target;
    /**
     * These are kept so that unbind can still reach the views whose listeners it must remove after
     * the binder's fields are nulled.
     */
    private View connectorEnabledSwitchView;
    private View parentViewView;

    public ConnectorTypeRenderer$ViewBinder_ViewBinding(final ConnectorTypeRenderer.ViewBinder target, View source) {
        this.target = target;
        target.parentView = Utils.findRequiredView(source, R.id.parent_view, "field 'parentView' and method 'onClick'");
        parentViewView = target.parentView;
        parentViewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.connectorImage = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.iv_connector_icon,
                "field 'connectorImage'", ImageView.class);
        // The view is looked up untyped first, so the same view can take the CompoundButton
        // listener below. It is then cast to SwitchCompat for the field, and a view of another
        // class fails that cast with the field name in the message.
        View view = Utils.findRequiredView(source, com.nordanex.thor.R.id.sw_connector_enabled,
                "field 'connectorEnabledSwitch' and method 'toggleConnectorType'");
        target.connectorEnabledSwitch = Utils.castView(view, com.nordanex.thor.R.id.sw_connector_enabled,
                "field 'connectorEnabledSwitch'", SwitchCompat.class);
        connectorEnabledSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean checked) {
                target.toggleConnectorType(btn, checked);
            }
        });
        target.availabilityConditionText = Utils.findRequiredViewAsType(source,
                com.nordanex.thor.R.id.tv_availability_condition, "field 'availabilityConditionText'", TextView.class);
    }

    @Override
    public void unbind() {
        ConnectorTypeRenderer.ViewBinder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.parentView = null;
        target.connectorImage = null;
        target.connectorEnabledSwitch = null;
        target.availabilityConditionText = null;

        // Listeners are removed after the fields are cleared. The switch listener holds the
        // binder, so leaving it in place would keep the binder reachable from the view.
        parentViewView.setOnClickListener(null);
        parentViewView = null;
        ((CompoundButton) connectorEnabledSwitchView).setOnCheckedChangeListener(null);
        connectorEnabledSwitchView = null;
    }
}
