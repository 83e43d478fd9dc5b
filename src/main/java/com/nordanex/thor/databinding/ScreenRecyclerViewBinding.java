/*
 * Holds typed references to the views of the recycler-view screen: a coordinator root, a list and
 * an error text. inflate builds the view tree and passes it to bind, which looks up both children
 * and throws if either is absent.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;

public final class ScreenRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvError;

  private ScreenRecyclerViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching; when attachToParent is true the root is added
    // here instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRecyclerViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view, keeping the id of the first one that is missing.
    int id;
    missingId: {
      id = ro.engie.evhub.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, ro.engie.evhub.R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, R.id.tv_error);
      if (tvError == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so binding any other root type throws
      // ClassCastException.
      return new ScreenRecyclerViewBinding((CoordinatorLayout) rootView, recyclerView, tvError);
    }
    // Reached only after a break, when id holds the first missing view's id. For example, if the
    // list exists but tv_error does not, the message names tv_error's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
