/*
 * Wraps an inflated label-and-button layout so callers get typed references to its floating action
 * button and text label without looking them up again. Both inflate overloads parse the layout and
 * pass the result to bind, which finds each child by ID, casts the root to a ConstraintLayout and
 * returns a holder whose fields never change. bind can also be called on a view that was inflated
 * elsewhere.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewLabelFabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabChargeFav;

  /**
   * Holds the same object as rootView, because bind passes the one cast root view for both fields.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvFabLabel;

  private ViewLabelFabBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabChargeFav, @NonNull ConstraintLayout root,
      @NonNull TextView tvFabLabel) {
    this.rootView = rootView;
    this.fabChargeFav = fabChargeFav;
    this.root = root;
    this.tvFabLabel = tvFabLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLabelFabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLabelFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params suited to
    // that parent, while attaching happens only through addView when the caller asks for it.
    View root = inflater.inflate(R.layout.view_label_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLabelFabBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block and skips the constructor; id still holds the ID
    // that failed, so the error below names it.
    missingId: {
      id = ro.engie.evhub.R.id.fab_charge_fav;
      FloatingActionButton fabChargeFav = ViewBindings.findChildViewById(rootView, id);
      if (fabChargeFav == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ro.engie.evhub.R.id.tv_fab_label;
      TextView tvFabLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFabLabel == null) {
        break missingId;
      }

      return new ViewLabelFabBinding((ConstraintLayout) rootView, fabChargeFav, root, tvFabLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the missing child by its resource name. For example, a layout that has the button but
    // lacks the label gets past the first lookup and fails on the label's ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
