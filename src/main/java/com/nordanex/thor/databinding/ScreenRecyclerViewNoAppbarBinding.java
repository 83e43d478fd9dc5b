/*
 * Inflates or wraps the screen_recycler_view_no_appbar layout and checks that its two required
 * children exist. Both inflate overloads end in bind. bind looks up each child by id in turn and
 * either builds the binding or throws, naming the first id it could not find.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;

/**
 * View binding for screen_recycler_view_no_appbar: a recycler view and an error text in a
 * FrameLayout, for pages of a pager (which has the app bar).
 */
public final class ScreenRecyclerViewNoAppbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvError;

  private ScreenRecyclerViewNoAppbarBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Has the same effect as inflate(inflater, null, false): there is no parent, so nothing is
   * attached.
   */
  @NonNull
  public static ScreenRecyclerViewNoAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added to it by hand.
   */
  @NonNull
  public static ScreenRecyclerViewNoAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. This makes root the layout's own root view rather
    // than the parent, and bind needs that root to cast it.
    View root = inflater.inflate(R.layout.screen_recycler_view_no_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRecyclerViewNoAppbarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit to the error path. id always holds the
    // id being searched for. For example, if recycler_view is found and tv_error is not, id is
    // R.id.tv_error when the block exits.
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

      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new ScreenRecyclerViewNoAppbarBinding((FrameLayout) rootView, recyclerView, tvError);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
