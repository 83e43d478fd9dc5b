/*
 * Wraps an inflated view_consumed_energy layout: a LinearLayout root and one required TextView,
 * tvConsumedEnergy. inflate always routes through bind. bind returns the binding once the text
 * view is found and throws otherwise.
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
 * View binding for view_consumed_energy, the energy a roaming session reports.
 */
public final class ViewConsumedEnergyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConsumedEnergy;

  private ViewConsumedEnergyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConsumedEnergy) {
    this.rootView = rootView;
    this.tvConsumedEnergy = tvConsumedEnergy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConsumedEnergyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConsumedEnergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a given parent supply layout params. addView then
    // attaches the view only on request.
    View root = inflater.inflate(R.layout.view_consumed_energy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConsumedEnergyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_consumed_energy;
      TextView tvConsumedEnergy = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumedEnergy == null) {
        break missingId;
      }

      return new ViewConsumedEnergyBinding((LinearLayout) rootView, tvConsumedEnergy);
    }
    // Reached only through break. getResourceName turns the missing id into its resource name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
