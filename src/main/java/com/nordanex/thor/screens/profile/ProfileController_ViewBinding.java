/*
 * Binds the profile screen's scroll view and form layout to the controller's fields, and clears
 * them on unbind.
 */
package com.nordanex.thor.screens.profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;

public final class ProfileController_ViewBinding implements Unbinder {
  private ProfileController target;

  public ProfileController_ViewBinding(ProfileController target, View source) {
    this.target = target;

    // The scroll view is looked up under the view_registration_form id, so the layout must hold a
    // NestedScrollView there or binding throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.view_registration_form, "field 'scrollView'", NestedScrollView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.layout_form, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProfileController target = this.target;
    // Clearing twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.root = null;
  }
}
