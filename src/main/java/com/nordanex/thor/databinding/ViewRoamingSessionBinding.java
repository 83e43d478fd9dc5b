/*
 * Binds view_roaming_session, whose root LinearLayout holds two included layouts, a separator and
 * a text. bind looks up each child in a fixed order. It builds the nested ViewAddedRangeBinding
 * and ViewConsumedEnergyBinding from the included roots. A failure can therefore come from this
 * class or from either nested bind.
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
 * View binding for view_roaming_session: what a roaming session reports, and a note on it.
 */
public final class ViewRoamingSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewAddedRangeBinding layoutAddedRange;

  @NonNull
  public final ViewConsumedEnergyBinding layoutConsumedEnergy;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvRoamingText;

  private ViewRoamingSessionBinding(@NonNull LinearLayout rootView, @NonNull ViewAddedRangeBinding layoutAddedRange, @NonNull ViewConsumedEnergyBinding layoutConsumedEnergy, @NonNull View separator, @NonNull TextView tvRoamingText) {
    this.rootView = rootView;
    this.layoutAddedRange = layoutAddedRange;
    this.layoutConsumedEnergy = layoutConsumedEnergy;
    this.separator = separator;
    this.tvRoamingText = tvRoamingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoamingSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoamingSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation through addView, with the parent used only for layout
    // params.
    View root = inflater.inflate(R.layout.view_roaming_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoamingSessionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break reports the first missing view. The order is
    // added range, consumed energy, separator, then text.
    missingId: {
      id = R.id.layout_added_range;
      View layoutAddedRangeRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddedRangeRoot == null) {
        break missingId;
      }
      // The include's root is handed to the nested bind. That bind throws with its own missing id
      // if tv_added_range is absent inside it.
      ViewAddedRangeBinding layoutAddedRange = ViewAddedRangeBinding.bind(layoutAddedRangeRoot);

      id = R.id.layout_consumed_energy;
      View layoutConsumedEnergyRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutConsumedEnergyRoot == null) {
        break missingId;
      }
      ViewConsumedEnergyBinding layoutConsumedEnergy = ViewConsumedEnergyBinding.bind(layoutConsumedEnergyRoot);

      id = R.id.separator;
      // The separator is kept as a plain View, so a view of any type matches.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tv_roaming_text;
      TextView tvRoamingText = ViewBindings.findChildViewById(rootView, id);
      if (tvRoamingText == null) {
        break missingId;
      }

      // All four children are found before the root is cast. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new ViewRoamingSessionBinding((LinearLayout) rootView, layoutAddedRange, layoutConsumedEnergy, separator, tvRoamingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
