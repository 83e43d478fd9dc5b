/*
 * Binds OnboardingUiManager's toolbar from the layout and clears it on unbind(), which may run
 * only once.
 */
package com.nordanex.thor.screens.onboarding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.engie.evhub.R;

public final class OnboardingUiManager_ViewBinding implements Unbinder {
  private OnboardingUiManager target;

  public OnboardingUiManager_ViewBinding(OnboardingUiManager target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    OnboardingUiManager target = this.target;
    // A second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
