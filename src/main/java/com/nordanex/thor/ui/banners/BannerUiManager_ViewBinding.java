/*
 * Sets BannerUiManager's root and banner fields from views found under the source view, and clears
 * both fields on unbind.
 */
package com.nordanex.thor.ui.banners;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.nordanex.thor.views.BannerView;

import ro.engie.evhub.R;

public final class BannerUiManager_ViewBinding implements Unbinder {
  private BannerUiManager target;

  public BannerUiManager_ViewBinding(BannerUiManager target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so
    // binding fails at once instead of leaving a null field.
    target.root = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'root'", AppBarLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.banner_view, "field 'banner'", BannerView.class);
  }

  @Override
  public void unbind() {
    BannerUiManager target = this.target;
    // A second unbind throws; ButterKnifeUtils.unbind catches and logs it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.banner = null;
  }
}
