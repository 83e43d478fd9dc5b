/*
 * Takes an inflated tariff row and fills the five view fields of the renderer's row binder from
 * it, one lookup per field. Each lookup throws if the view is missing or is the wrong type, so a
 * layout without one of these ids fails at once. unbind sets the same fields back to null and
 * drops the target, so the binding can be cleared only once.
 */
package com.nordanex.thor.screens.pricing;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;

public final class ConnectorTariffRenderer$ViewBinder_ViewBinding implements Unbinder {
    private ConnectorTariffRenderer.ViewBinder target;

    public ConnectorTariffRenderer$ViewBinder_ViewBinding(ConnectorTariffRenderer.ViewBinder target, View source) {
        this.target = target;

        // The quoted string only names the field in the exception message when a lookup fails.
        target.descText = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'descText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.tv_title, "field 'titleText'", TextView.class);
        target.parentView = Utils.findRequiredView(source, ro.engie.evhub.R.id.parent_view, "field 'parentView'");
        target.priceBreakdownLayout = Utils.findRequiredViewAsType(source, R.id.ll_breakdown, "field 'priceBreakdownLayout'", LinearLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.wv_price, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        ConnectorTariffRenderer.ViewBinder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.descText = null;
        target.titleText = null;
        target.parentView = null;
        target.priceBreakdownLayout = null;
        target.webView = null;

        // Clearing the target here is what makes any later unbind call throw.
        this.target = null;
    }
}
