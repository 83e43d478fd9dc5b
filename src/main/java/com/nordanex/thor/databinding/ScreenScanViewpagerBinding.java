/*
 * Gives typed access to the scan screen's view pager inside a coordinator root. inflate creates
 * the tree, and bind finds the pager or throws an exception naming it when it is missing.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.nordanex.thor.R;

public final class ScreenScanViewpagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  private ScreenScanViewpagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenScanViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenScanViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.screen_scan_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenScanViewpagerBinding bind(@NonNull View rootView) {
    // Looks up the required child view, keeping its id in case it is missing.
    int id;
    missingId: {
      id = ro.engie.evhub.R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, ro.engie.evhub.R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new ScreenScanViewpagerBinding((CoordinatorLayout) rootView, viewPager);
    }
    // There is only one lookup, so when this is reached the name is view_pager's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
