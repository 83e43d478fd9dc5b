/*
 * Fills a ListItemTitleRenderer.ViewBinder's title text and root view from its row's view when
 * constructed, and clears both fields on unbind.
 */
package com.nordanex.thor.views.generic_list_items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.engie.evhub.R;

public final class ListItemTitleRenderer$ViewBinder_ViewBinding implements Unbinder {
    private ListItemTitleRenderer.ViewBinder target;

    public ListItemTitleRenderer$ViewBinder_ViewBinding(ListItemTitleRenderer.ViewBinder target, View source) {
        this.target = target;

        // findRequiredView throws, naming the field, when the row has no view with that id.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
        target.parentView = Utils.findRequiredView(source, R.id.root_view, "field 'parentView'");
    }

    @Override
    public void unbind() {
        ListItemTitleRenderer.ViewBinder target = this.target;
        // A second unbind fails loudly. The target is nulled first, so the binder is no longer
        // held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.parentView = null;
    }
}
