/*
 * Connects an EmptyListItemRenderer.ViewBinder to its row view. The constructor looks up the
 * message text, empty-list image and parent view in the source view and writes them into the
 * binder's fields. unbind nulls the same three fields again.
 */
package com.nordanex.thor.base.renderers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;

public final class EmptyListItemRenderer$ViewBinder_ViewBinding implements Unbinder {
    private EmptyListItemRenderer.ViewBinder target;

    /**
     * findRequiredView and findRequiredViewAsType throw if an id is missing from source or the
     * view has the wrong type, so a layout without one of these views fails here rather than on
     * first use.
     */
    public EmptyListItemRenderer$ViewBinder_ViewBinding(EmptyListItemRenderer.ViewBinder target, View source) {
        this.target = target;
        target.messageText = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.tv_message, "field 'messageText'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.iv_empty_list, "field 'image'", ImageView.class);
        target.parentView = Utils.findRequiredView(source, ro.engie.evhub.R.id.parent_view, "field 'parentView'");
    }

    @Override
    public void unbind() {
        EmptyListItemRenderer.ViewBinder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.messageText = null;
        target.image = null;
        target.parentView = null;
    }
}
