/*
 * Binds a row's title text view and parent view into the fields of a
 * ListItemTitleHintRenderer.ViewBinder. The constructor fills the fields, and unbind clears them
 * and drops the target.
 */
package com.nordanex.thor.util.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;

public final class ListItemTitleHintRenderer$ViewBinder_ViewBinding implements Unbinder {

    private ListItemTitleHintRenderer.ViewBinder target;

    public ListItemTitleHintRenderer$ViewBinder_ViewBinding(ListItemTitleHintRenderer.ViewBinder target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.text, "field 'title'", TextView.class);
        target.parentView = Utils.findRequiredView(source, ro.engie.evhub.R.id.parent_view, "field 'parentView'");
    }

    @Override
    public void unbind() {
        ListItemTitleHintRenderer.ViewBinder target = this.target;
        // The target is nulled on the first unbind, so any later call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.title = null;
        target.parentView = null;
    }
}
