/*
 * Binds a filter button layout made of a ConstraintLayout root and one ImageView. bind finds the
 * image by id and throws if it is missing, then stores the root in both a private field, returned
 * by getRoot, and a public field.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;

public final class ViewFilterButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivFilter;

  /**
   * Public alias of the root, filled from the same cast of the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ViewFilterButtonBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView ivFilter,
      @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.ivFilter = ivFilter;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewFilterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true it is added to parent here, and a null parent
    // then throws from addView.
    View root = inflater.inflate(R.layout.view_filter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterButtonBinding bind(@NonNull View rootView) {
    // Remembers which id is being searched so the error after a break can name it.
    int id;
    missingId: {
      id = ro.engie.evhub.R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      // Cast runs only after the image was found, so a wrong root type shows as
      // ClassCastException, not as a missing view.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ViewFilterButtonBinding((ConstraintLayout) rootView, ivFilter, root);
    }
    // Only reached on a break; getResourceName turns the numeric id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
