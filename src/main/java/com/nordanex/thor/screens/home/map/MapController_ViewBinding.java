/*
 * Binds the map page's views from a source view into fields of a MapController and connects three
 * clickable views to its handlers. The map-type button calls onMapTypeClicked, the bottom sheet
 * calls onBottomSheetClicked and the details button calls onNavigateClicked. Each lookup fails at
 * once if the view is absent or of the wrong type. unbind clears the fields and detaches the three
 * listeners, and it can run only once.
 */
package com.nordanex.thor.screens.home.map;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nordanex.thor.R;

public final class MapController_ViewBinding implements Unbinder {
  private MapController target;

  /**
   * The three clickable views are kept here so that unbind can detach their listeners after the
   * controller's fields are nulled.
   */
  private View changeMapTypeButtonView;

  private View bottomSheetView;

  private View fabOpenLocationDetailsView;

  public MapController_ViewBinding(final MapController target, View source) {
    this.target = target;

    View view;
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.change_map_type_button, "field 'changeMapTypeButton' and method 'onMapTypeClicked'");
    target.changeMapTypeButton = Utils.castView(view, R.id.change_map_type_button, "field 'changeMapTypeButton'", ImageButton.class);
    changeMapTypeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapTypeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_bottom_sheet, "field 'bottomSheet' and method 'onBottomSheetClicked'");
    // The bottom sheet is kept as a plain View, with no cast, so any view type with this id binds.
    target.bottomSheet = view;
    bottomSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetClicked();
      }
    });
    // Also bound as a plain View, with no type check.
    target.mapSheetProgressView = Utils.findRequiredView(source, R.id.map_sheet_progress_indicator, "field 'mapSheetProgressView'");
    target.locationNameText = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'locationNameText'", TextView.class);
    target.locationDistanceText = Utils.findRequiredViewAsType(source, R.id.tv_location_distance, "field 'locationDistanceText'", TextView.class);
    target.locationAddressText = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'locationAddressText'", TextView.class);
    target.locationStatusText = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'locationStatusText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab_open_location_details, "field 'fabOpenLocationDetails' and method 'onNavigateClicked'");
    target.fabOpenLocationDetails = Utils.castView(view, R.id.fab_open_location_details, "field 'fabOpenLocationDetails'", FloatingActionButton.class);
    fabOpenLocationDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MapController target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map = null;
    target.changeMapTypeButton = null;
    target.bottomSheet = null;
    target.mapSheetProgressView = null;
    target.locationNameText = null;
    target.locationDistanceText = null;
    target.locationAddressText = null;
    target.locationStatusText = null;
    target.fabOpenLocationDetails = null;

    // Each anonymous listener captures target, so removing them drops the views' references to the
    // controller.
    changeMapTypeButtonView.setOnClickListener(null);
    changeMapTypeButtonView = null;
    bottomSheetView.setOnClickListener(null);
    bottomSheetView = null;
    fabOpenLocationDetailsView.setOnClickListener(null);
    fabOpenLocationDetailsView = null;
  }
}
