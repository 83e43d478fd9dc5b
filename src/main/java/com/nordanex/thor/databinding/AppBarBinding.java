/*
 * View binding for the app_bar layout: inflate creates the view tree and bind looks up each
 * required child by id, keeping the results in final fields next to the root AppBarLayout. A child
 * that cannot be found makes bind throw, so every field of a returned binding is set.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.nordanex.thor.views.BannerView;
import com.nordanex.thor.views.FilterCompoundButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class AppBarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The root itself under a second name; bind casts the same rootView for both fields.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final FilterCompoundButton filtersButton;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  private AppBarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull BannerView bannerView, @NonNull FilterCompoundButton filtersButton,
      @NonNull ProgressBar loadingIndicator, @NonNull ImageButton searchButton,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bannerView = bannerView;
    this.filtersButton = filtersButton;
    this.loadingIndicator = loadingIndicator;
    this.searchButton = searchButton;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets attachToParent false, so parent only supplies layout params; adding is
    // done below, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id first, and the first null breaks out with id still
    // naming the missing view.
    missingId: {
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.banner_view;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.filters_button;
      FilterCompoundButton filtersButton = ViewBindings.findChildViewById(rootView, id);
      if (filtersButton == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarBinding((AppBarLayout) rootView, appBarLayout, bannerView, filtersButton,
          loadingIndicator, searchButton, tabLayout, toolbar);
    }
    // For example, a layout without search_button arrives here with id set to R.id.search_button
    // and throws with that view's full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
