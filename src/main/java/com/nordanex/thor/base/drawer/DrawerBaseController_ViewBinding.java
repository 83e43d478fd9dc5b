/*
 * Binds the drawer screen's views. The constructor finds the drawer layout and the menu list in
 * the inflated view and fails if either is missing or of another type; unbind clears both.
 */
package com.nordanex.thor.base.drawer;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.engie.evhub.R;

public class DrawerBaseController_ViewBinding implements Unbinder {
  private DrawerBaseController target;

  public DrawerBaseController_ViewBinding(DrawerBaseController target, View source) {
    this.target = target;

    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.menuExpandableList = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.elv_menu, "field 'menuExpandableList'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    DrawerBaseController target = this.target;
    // A second unbind fails, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.menuExpandableList = null;
  }
}
