/*
 * Binds one booking row's views into its view holder, ViewBinder, and clears them on unbind. Four
 * TextView fields are cast to their type; parentView is taken as a plain View.
 */
package com.nordanex.thor.screens.booking.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;

public final class BookingRenderer$ViewBinder_ViewBinding implements Unbinder {
    private BookingRenderer.ViewBinder target;

    public BookingRenderer$ViewBinder_ViewBinding(BookingRenderer.ViewBinder target, View source) {
        this.target = target;

        target.acdcText = Utils.findRequiredViewAsType(source, R.id.tv_ac_dc, "field 'acdcText'", TextView.class);
        target.addressText = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressText'", TextView.class);
        target.friendlyNameText = Utils.findRequiredViewAsType(source, R.id.tv_friendly_name, "field 'friendlyNameText'", TextView.class);
        target.startText = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'startText'", TextView.class);
        // findRequiredView takes whatever view carries this id, without a type check.
        target.parentView = Utils.findRequiredView(source, ro.engie.evhub.R.id.parent_view, "field 'parentView'");
    }

    @Override
    public void unbind() {
        BookingRenderer.ViewBinder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a repeated unbind throw.
        this.target = null;

        target.acdcText = null;
        target.addressText = null;
        target.friendlyNameText = null;
        target.startText = null;
        target.parentView = null;
    }
}
