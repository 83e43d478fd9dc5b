/*
 * Binds a small pricing row, an image beside a text view in a LinearLayout root, for code that
 * fills in one entry. inflate parses the layout and bind finds both children by ID, then wraps
 * them with the root. If either child is missing, bind throws an exception that names the missing
 * resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;

public final class ViewSimplePricingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTariff;

  @NonNull
  public final TextView tvTariff;

  private ViewSimplePricingItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTariff,
      @NonNull TextView tvTariff) {
    this.rootView = rootView;
    this.ivTariff = ivTariff;
    this.tvTariff = tvTariff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimplePricingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row; to have it added to a container, use the three-argument overload
    // with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimplePricingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the layout params when given; attaching is done separately by addView
    // and only when requested.
    View root = inflater.inflate(R.layout.view_simple_pricing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimplePricingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is looked up first, so a layout missing both children reports the image's ID.
      id = ro.engie.evhub.R.id.iv_tariff;
      ImageView ivTariff = ViewBindings.findChildViewById(rootView, id);
      if (ivTariff == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_tariff;
      TextView tvTariff = ViewBindings.findChildViewById(rootView, id);
      if (tvTariff == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the inflated root is
      // some other type.
      return new ViewSimplePricingItemBinding((LinearLayout) rootView, ivTariff, tvTariff);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
