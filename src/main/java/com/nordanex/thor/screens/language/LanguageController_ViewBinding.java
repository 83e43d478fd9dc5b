/*
 * Binds the language screen's error text, list and toolbar onto a LanguageController from its root
 * view, and clears them again on unbind. The target is held only between those two calls, so a
 * second unbind throws.
 */
package com.nordanex.thor.screens.language;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;

public final class LanguageController_ViewBinding implements Unbinder {
  private LanguageController target;

  public LanguageController_ViewBinding(LanguageController target, View source) {
    this.target = target;

    // Each lookup throws when the view is missing or has another type, so the layout must hold all
    // three ids.
    target.errorText = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'errorText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LanguageController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorText = null;
    target.recyclerView = null;
    target.toolbar = null;
  }
}
