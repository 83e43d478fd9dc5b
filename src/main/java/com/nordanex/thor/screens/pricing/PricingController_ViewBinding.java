/*
 * Binds the pricing screen's toolbar, tariff list, loading indicator and error text to the
 * controller's fields, and clears them on unbind.
 */
package com.nordanex.thor.screens.pricing;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.engie.evhub.R;

public final class PricingController_ViewBinding implements Unbinder {
  private PricingController target;

  public PricingController_ViewBinding(PricingController target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the constructor throw, naming the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tariffsList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'tariffsList'", RecyclerView.class);
    // The loading indicator is looked up as a plain View, so any view type with that id fits.
    target.loadingIndicator = Utils.findRequiredView(source, com.nordanex.thor.R.id.loading_indicator, "field 'loadingIndicator'");
    target.errorText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_error, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    PricingController target = this.target;
    // Unbinding twice throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tariffsList = null;
    target.loadingIndicator = null;
    target.errorText = null;
  }
}
