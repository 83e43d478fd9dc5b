/*
 * Finds the list and error text views in the controller's layout and stores them in its fields.
 * Both lookups are required, so a missing view or one of another type makes the constructor throw.
 * unbind clears both fields and throws if it is called a second time.
 */
package com.nordanex.thor.screens.session.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.engie.evhub.R;

public final class PastSessionsController_ViewBinding implements Unbinder {
  private PastSessionsController target;

  public PastSessionsController_ViewBinding(PastSessionsController target, View source) {
    this.target = target;

    target.pastSessionsList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'pastSessionsList'", RecyclerView.class);
    target.errorText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_error, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    PastSessionsController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pastSessionsList = null;
    target.errorText = null;
  }
}
