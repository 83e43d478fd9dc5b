/*
 * Binds the bookings screen's list, error text and toolbar into its controller, and clears the
 * three on unbind. Each lookup fails at once if the layout lacks the id or holds a view of another
 * type.
 */
package com.nordanex.thor.screens.booking.list;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.engie.evhub.R;

public final class BookingsListController_ViewBinding implements Unbinder {
  private BookingsListController target;

  public BookingsListController_ViewBinding(BookingsListController target, View source) {
    this.target = target;

    target.bookingsList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'bookingsList'", RecyclerView.class);
    target.errorText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_error, "field 'errorText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BookingsListController target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookingsList = null;
    target.errorText = null;
    target.toolbar = null;
  }
}
