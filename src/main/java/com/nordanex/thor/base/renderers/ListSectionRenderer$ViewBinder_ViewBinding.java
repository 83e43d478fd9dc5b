/*
 * Fills the title text and parent view fields of a ListSectionRenderer.ViewBinder from a row's
 * views and clears them on unbind. Both lookups are required, so a missing id or a title that is
 * not a TextView fails as soon as the binder is built.
 */
package com.nordanex.thor.base.renderers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;

public final class ListSectionRenderer$ViewBinder_ViewBinding implements Unbinder {
    private ListSectionRenderer.ViewBinder target;

    public ListSectionRenderer$ViewBinder_ViewBinding(
            ListSectionRenderer.ViewBinder target,
            View source
    ) {
        this.target = target;
        target.titleText = Utils.findRequiredViewAsType(
                source, R.id.tv_section_title,
                "field 'titleText'", TextView.class
        );
        target.parentView = Utils.findRequiredView(source, ro.engie.evhub.R.id.parent_view, "field 'parentView'");
    }

    @Override
    public void unbind() {
        ListSectionRenderer.ViewBinder target = this.target;
        // Unbinding twice reaches this check and throws, since the first call already nulled the
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleText = null;
        target.parentView = null;
    }
}
