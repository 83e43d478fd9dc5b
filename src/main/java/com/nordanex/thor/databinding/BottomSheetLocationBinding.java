/*
 * View binding for the bottom_sheet_location layout, rooted at a LinearLayout: inflate builds it,
 * and bind finds the details arrow, the RecyclerView list and the details text by id. bind throws
 * when any of the three is absent.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;

public final class BottomSheetLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLocationDetailsArrow;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView tvLocationDetails;

  private BottomSheetLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLocationDetailsArrow, @NonNull RecyclerView list,
      @NonNull TextView tvLocationDetails) {
    this.rootView = rootView;
    this.ivLocationDetailsArrow = ivLocationDetailsArrow;
    this.list = list;
    this.tvLocationDetails = tvLocationDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent only supplies layout params; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLocationBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id still holding that view's resource id.
    missingId: {
      id = R.id.iv_location_details_arrow;
      ImageView ivLocationDetailsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationDetailsArrow == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_location_details;
      TextView tvLocationDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDetails == null) {
        break missingId;
      }

      // Reached only when all three children exist; the root is cast to LinearLayout.
      return new BottomSheetLocationBinding((LinearLayout) rootView, ivLocationDetailsArrow, list,
          tvLocationDetails);
    }
    // For example, a layout without tv_location_details reaches here with that id and throws with
    // its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
