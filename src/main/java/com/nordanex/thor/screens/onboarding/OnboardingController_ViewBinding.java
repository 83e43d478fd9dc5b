/*
 * Binds OnboardingController's root, loading view, tips list and skip button from the layout, and
 * routes skip clicks through a debouncing listener to onSkipClicked. unbind() undoes this once: it
 * clears the four fields and the listener, and throws if it is called again.
 */
package com.nordanex.thor.screens.onboarding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import ro.engie.evhub.R;

public final class OnboardingController_ViewBinding implements Unbinder {
  private OnboardingController target;

  /**
   * Kept so unbind() can remove the listener after skipButton has been nulled.
   */
  private View skipButtonView;

  public OnboardingController_ViewBinding(final OnboardingController target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.loadingView = Utils.findRequiredView(source, com.nordanex.thor.R.id.loading_indicator, "field 'loadingView'");
    target.tipsList = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.onboarding_list, "field 'tipsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.nordanex.thor.R.id.btn_skip, "field 'skipButton' and method 'onSkipClicked'");
    target.skipButton = Utils.castView(view, com.nordanex.thor.R.id.btn_skip, "field 'skipButton'", MaterialButton.class);
    skipButtonView = view;
    // The debouncing listener drops a second click that comes in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingController target = this.target;
    // A second unbind() fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.loadingView = null;
    target.tipsList = null;
    target.skipButton = null;

    // The listener holds the controller, so removing it drops the view's reference to the
    // controller.
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
