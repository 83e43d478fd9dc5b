/*
 * Wires the about screen's views into its controller's fields and clears them again. The
 * constructor looks up each view by id under the given root and casts it to the field's type,
 * failing if the id is absent. unbind then nulls the same fields and may run only once per
 * binding.
 */
package com.nordanex.thor.screens.about;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;

public final class AboutController_ViewBinding implements Unbinder {
  private AboutController target;

  public AboutController_ViewBinding(AboutController target, View source) {
    this.target = target;

    target.appNameText = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'appNameText'", TextView.class);
    target.legalText = Utils.findRequiredViewAsType(source, R.id.tv_legal, "field 'legalText'", TextView.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AboutController target = this.target;
    // A second unbind finds the target already null and throws rather than running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appNameText = null;
    target.legalText = null;
    target.versionText = null;
    target.toolbar = null;
  }
}
