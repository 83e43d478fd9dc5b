/*
 * Binds a layout with two ImageViews, an initials image and a mark image, over a ConstraintLayout
 * root. inflate creates the layout detached and hands it to bind; bind finds both images by id in
 * that order and throws for the first one it cannot find, so a returned binding always holds both.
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

public final class ViewInitialsWithMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivInitials;

  @NonNull
  public final ImageView ivMark;

  private ViewInitialsWithMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivInitials, @NonNull ImageView ivMark) {
    this.rootView = rootView;
    this.ivInitials = ivInitials;
    this.ivMark = ivMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInitialsWithMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialsWithMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params; attaching happens below, and a null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.view_initials_with_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialsWithMarkBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first, so after a break it identifies the missing image.
    int id;
    missingId: {
      id = ro.engie.evhub.R.id.iv_initials;
      ImageView ivInitials = ViewBindings.findChildViewById(rootView, id);
      if (ivInitials == null) {
        break missingId;
      }

      // Only reached when the initials image exists; if both images are missing, the error names
      // iv_initials.
      id = ro.engie.evhub.R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type causes ClassCastException only after both
      // images were found.
      return new ViewInitialsWithMarkBinding((ConstraintLayout) rootView, ivInitials, ivMark);
    }
    // Turns the failing numeric id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
