/*
 * Looks up RFIDController's card list, refresh layout and two labelled action buttons in the
 * inflated layout and assigns them to its fields, then nulls those fields on unbind.
 */
package com.nordanex.thor.screens.rfid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;
import com.nordanex.thor.views.ViewLabelFab;

public final class RFIDController_ViewBinding implements Unbinder {
  private RFIDController target;

  /**
   * A missing id throws here, naming the field, so the controller does not see a null view after
   * binding.
   */
  public RFIDController_ViewBinding(RFIDController target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.rfid_list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.addRfidFab = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.fab_add_rfid, "field 'addRfidFab'", ViewLabelFab.class);
    target.orderRfidFab = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.fab_order_rfid, "field 'orderRfidFab'", ViewLabelFab.class);
  }

  @Override
  public void unbind() {
    RFIDController target = this.target;
    // Unbinding twice throws, as the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refreshLayout = null;
    target.addRfidFab = null;
    target.orderRfidFab = null;
  }
}
