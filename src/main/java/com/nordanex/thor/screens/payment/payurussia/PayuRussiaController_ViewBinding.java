/*
 * Binds the controller's web view field from the layout and clears it in unbind. The target is
 * nulled on the first unbind, so a second call throws IllegalStateException.
 */
package com.nordanex.thor.screens.payment.payurussia;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;

public final class PayuRussiaController_ViewBinding implements Unbinder {
  private PayuRussiaController target;

  public PayuRussiaController_ViewBinding(PayuRussiaController target, View source) {
    this.target = target;

    // ButterKnife throws here if the layout has no view with that id or the view is of another
    // type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PayuRussiaController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
