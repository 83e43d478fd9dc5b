/*
 * Fills the three view fields of a ListNavigationRenderer.ViewBinder from a row's view tree and
 * empties them again on unbind. The constructor does every lookup at once, so a layout that lacks
 * one of the three ids, or holds the wrong view type for it, fails when the binder is built rather
 * than when a row is drawn.
 */
package com.nordanex.thor.base.renderers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;

public final class ListNavigationRenderer$ViewBinder_ViewBinding implements Unbinder {
    private ListNavigationRenderer.ViewBinder target;

    public ListNavigationRenderer$ViewBinder_ViewBinding(
            ListNavigationRenderer.ViewBinder target,
            View source
    ) {
        this.target = target;
        target.titleText = Utils.findRequiredViewAsType(
                source, R.id.tv_item,
                "field 'titleText'", TextView.class
        );
        target.iconImage = Utils.findRequiredViewAsType(
                source, R.id.iv_list_icon,
                "field 'iconImage'", ImageView.class
        );
        target.parentView =
                Utils.findRequiredView(source, ro.engie.evhub.R.id.parent_view, "field 'parentView'");
    }

    @Override
    public void unbind() {
        ListNavigationRenderer.ViewBinder target = this.target;
        // A second unbind call lands here and throws, because the first call already dropped the
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleText = null;
        target.iconImage = null;
        target.parentView = null;
    }
}
