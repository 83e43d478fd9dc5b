/*
 * Binds the terms-and-consents dialog layout, whose root is a ScrollView around a button
 * container, a WrappedHorizontalVerticalButtonsFlow and a message text view. inflate builds the
 * view tree and forwards its root to bind. bind resolves the five children in declaration order
 * and turns the first absent id into a NullPointerException naming it. Accept and decline buttons
 * plus the message text are then reachable as fields.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow;
import com.google.android.material.button.MaterialButton;

public final class DialogTermsAndConsentsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnDecline;

  @NonNull
  public final ConstraintLayout clButtons;

  /**
   * Typed as the app's own flow class, so the inflated layout must declare that exact class or a
   * subclass under this id. Otherwise the generic lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final WrappedHorizontalVerticalButtonsFlow fButtons;

  @NonNull
  public final TextView tvMessage;

  private DialogTermsAndConsentsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnDecline,
      @NonNull ConstraintLayout clButtons, @NonNull WrappedHorizontalVerticalButtonsFlow fButtons,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.clButtons = clButtons;
    this.fButtons = fButtons;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTermsAndConsentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermsAndConsentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the inflated ScrollView as the value bind receives,
    // whatever attachToParent is.
    View root = inflater.inflate(R.layout.dialog_terms_and_consents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermsAndConsentsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Five checks, each ending the block early on null. Only when all five pass does control reach
    // the return inside it.
    missingId: {
      id = ro.engie.evhub.R.id.btn_accept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.btn_decline;
      MaterialButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      // This id comes from this package's R, while the other four ids come from the second R
      // class.
      id = R.id.cl_buttons;
      ConstraintLayout clButtons = ViewBindings.findChildViewById(rootView, id);
      if (clButtons == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.f_buttons;
      WrappedHorizontalVerticalButtonsFlow fButtons = ViewBindings.findChildViewById(rootView, id);
      if (fButtons == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast to ScrollView here. The cast fails with ClassCastException if the
      // layout's root is some other view type.
      return new DialogTermsAndConsentsBinding((ScrollView) rootView, btnAccept, btnDecline,
          clButtons, fButtons, tvMessage);
    }
    // The message text is the literal prefix followed by the resource name of the id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
