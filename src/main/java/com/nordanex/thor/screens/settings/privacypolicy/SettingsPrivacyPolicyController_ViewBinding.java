/*
 * Binds the privacy policy screen's views to the controller's fields by id and wires the
 * scroll-to-top button to onScrollTopFabClicked. unbind clears those fields and detaches that
 * listener, and it may run only once. The disagree button is bound only as a field; no listener is
 * attached to it here.
 */
package com.nordanex.thor.screens.settings.privacypolicy;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nordanex.thor.R;

public final class SettingsPrivacyPolicyController_ViewBinding implements Unbinder {
  private SettingsPrivacyPolicyController target;

  /**
   * Kept apart from the controller's field, so unbind can still detach the listener after nulling
   * fabScrollToTop.
   */
  private View fabScrollToTopView;

  public SettingsPrivacyPolicyController_ViewBinding(final SettingsPrivacyPolicyController target, View source) {
    this.target = target;

    View view;
    target.progressView = Utils.findRequiredView(source, R.id.loading_indicator, "field 'progressView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_ppolicy, "field 'scrollView'", ScrollView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentText'", TextView.class);
    target.acceptedText = Utils.findRequiredViewAsType(source, R.id.tv_accepted_on, "field 'acceptedText'", TextView.class);
    target.btnDisagree = Utils.findRequiredViewAsType(source, R.id.btn_disagree_privacy, "field 'btnDisagree'", MaterialButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up untyped first, so one view serves the cast, the saved reference and the listener.
    // A missing id, or a view that is not a FloatingActionButton, throws.
    view = Utils.findRequiredView(source, R.id.fab_scroll_top, "field 'fabScrollToTop' and method 'onScrollTopFabClicked'");
    target.fabScrollToTop = Utils.castView(view, R.id.fab_scroll_top, "field 'fabScrollToTop'", FloatingActionButton.class);
    fabScrollToTopView = view;
    // Debounced: after one click, further clicks on any debounced view are ignored until the main
    // thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScrollTopFabClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsPrivacyPolicyController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.scrollView = null;
    target.contentText = null;
    target.acceptedText = null;
    target.btnDisagree = null;
    target.toolbar = null;
    target.fabScrollToTop = null;

    // Removing the listener drops the button's reference to the anonymous class, which captures
    // target.
    fabScrollToTopView.setOnClickListener(null);
    fabScrollToTopView = null;
  }
}
