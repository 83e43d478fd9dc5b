/*
 * Binds the home screen's views from a source view into fields of a HomeController and sends
 * clicks on the charge button to its onClick. The constructor looks up each view by id and fails
 * at once if one is absent or of the wrong type. unbind clears those fields and detaches the click
 * listener, and it can run only once per binding.
 */
package com.nordanex.thor.screens.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.nordanex.thor.R;
import com.nordanex.thor.views.FilterCompoundButton;
import com.nordanex.thor.views.ViewLabelFab;
import com.nordanex.thor.views.ViewLabelFabStatus;

public final class HomeController_ViewBinding implements Unbinder {
  private HomeController target;

  /**
   * Holds the charge button itself so that unbind can still reach it and detach its listener after
   * target's fields have been cleared.
   */
  private View fabView;

  public HomeController_ViewBinding(final HomeController target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", ImageButton.class);
    target.filtersButton = Utils.findRequiredViewAsType(source, R.id.filters_button, "field 'filtersButton'", FilterCompoundButton.class);
    // One lookup serves both the fab field and the click handler, so its description names both.
    view = Utils.findRequiredView(source, R.id.fab_charge, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab_charge, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler calls onClick with no arguments, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.fabLayout = Utils.findRequiredViewAsType(source, R.id.main_fab_layout, "field 'fabLayout'", ViewGroup.class);
    target.fabScan = Utils.findRequiredViewAsType(source, R.id.fab_charge_scan, "field 'fabScan'", ViewLabelFab.class);
    target.fabBooking = Utils.findRequiredViewAsType(source, R.id.fab_charge_booking, "field 'fabBooking'", ViewLabelFab.class);
    target.fabCurrentChargingStatus = Utils.findRequiredViewAsType(source, R.id.fab_charge_current, "field 'fabCurrentChargingStatus'", ViewLabelFabStatus.class);
    target.fabIndicatorImage = Utils.findRequiredViewAsType(source, R.id.iv_fab_status, "field 'fabIndicatorImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeController target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.searchButton = null;
    target.filtersButton = null;
    target.fab = null;
    target.fabLayout = null;
    target.fabScan = null;
    target.fabBooking = null;
    target.fabCurrentChargingStatus = null;
    target.fabIndicatorImage = null;

    // The anonymous listener captures target, so removing it drops the view's last reference to
    // the controller.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
