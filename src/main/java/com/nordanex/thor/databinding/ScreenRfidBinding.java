/*
 * Exposes the views of the RFID screen under a coordinator root: two labelled floating buttons, a
 * pull-to-refresh container and the RFID list. Callers get an instance from inflate, which builds
 * the tree and hands it to bind, or they call bind directly on an existing tree. bind checks the
 * four children in a fixed order and fails on the first one that is missing.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.nordanex.thor.views.ViewLabelFab;

public final class ScreenRfidBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewLabelFab fabAddRfid;

  @NonNull
  public final ViewLabelFab fabOrderRfid;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rfidList;

  private ScreenRfidBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewLabelFab fabAddRfid, @NonNull ViewLabelFab fabOrderRfid,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rfidList) {
    this.rootView = rootView;
    this.fabAddRfid = fabAddRfid;
    this.fabOrderRfid = fabOrderRfid;
    this.refreshLayout = refreshLayout;
    this.rfidList = rfidList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRfidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRfidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand only when asked; passing true with a null parent throws.
    View root = inflater.inflate(R.layout.screen_rfid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRfidBinding bind(@NonNull View rootView) {
    // Looks up each required child view, keeping the id of the first one that is missing.
    int id;
    missingId: {
      // The id is set before each lookup, so when a lookup fails the message names exactly the
      // view that was not found.
      id = ro.engie.evhub.R.id.fab_add_rfid;
      ViewLabelFab fabAddRfid = ViewBindings.findChildViewById(rootView, ro.engie.evhub.R.id.fab_add_rfid);
      if (fabAddRfid == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.fab_order_rfid;
      ViewLabelFab fabOrderRfid = ViewBindings.findChildViewById(rootView, ro.engie.evhub.R.id.fab_order_rfid);
      if (fabOrderRfid == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rfid_list;
      RecyclerView rfidList = ViewBindings.findChildViewById(rootView, R.id.rfid_list);
      if (rfidList == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new ScreenRfidBinding((CoordinatorLayout) rootView, fabAddRfid, fabOrderRfid,
          refreshLayout, rfidList);
    }
    // For example, if both buttons exist but refresh_layout does not, id still holds
    // refresh_layout's id and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
