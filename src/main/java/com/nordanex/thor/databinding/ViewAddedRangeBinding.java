/*
 * Wraps an inflated view_added_range layout: a LinearLayout with one required TextView. Both
 * inflate paths end in bind, which either returns the binding or throws if the text view is
 * absent.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nordanex.thor.R;

/**
 * View binding for view_added_range, the range a roaming session reports.
 */
public final class ViewAddedRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddedRange;

  private ViewAddedRangeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddedRange) {
    this.rootView = rootView;
    this.tvAddedRange = tvAddedRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddedRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddedRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it can supply layout params. The view is
    // then added by hand, and only when asked.
    View root = inflater.inflate(R.layout.view_added_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddedRangeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left with break when the view is missing, keeping its id for the
    // message below.
    missingId: {
      id = R.id.tv_added_range;
      TextView tvAddedRange = ViewBindings.findChildViewById(rootView, id);
      if (tvAddedRange == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new ViewAddedRangeBinding((LinearLayout) rootView, tvAddedRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
