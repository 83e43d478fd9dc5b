/*
 * Fills the message text, image, login button and parent view fields of a
 * LoginListItemRenderer.ViewBinder from a row's views, and nulls all four on unbind. Each typed
 * lookup checks both that the view exists and its type, so the button must be a MaterialButton and
 * the image an ImageView, or building the binder fails.
 */
package com.nordanex.thor.base.renderers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import ro.engie.evhub.R;

public final class LoginListItemRenderer$ViewBinder_ViewBinding implements Unbinder {
    private LoginListItemRenderer.ViewBinder target;

    public LoginListItemRenderer$ViewBinder_ViewBinding(
            LoginListItemRenderer.ViewBinder target,
            View source
    ) {
        this.target = target;
        target.messageText = Utils.findRequiredViewAsType(
                source, R.id.tv_message,
                "field 'messageText'", TextView.class
        );
        // Unlike the other fields here, this id comes from com.nordanex.thor.R.
        target.image =
                Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.iv_empty_list, "field 'image'", ImageView.class);
        target.loginBtn =
                Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginBtn'", MaterialButton.class);
        // parentView is looked up without a type, so any view with that id is accepted.
        target.parentView = Utils.findRequiredView(source, R.id.parent_view, "field 'parentView'");
    }

    @Override
    public void unbind() {
        LoginListItemRenderer.ViewBinder target = this.target;
        // A repeated unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.messageText = null;
        target.image = null;
        target.loginBtn = null;
        target.parentView = null;
    }
}
