/*
 * Binds the no-network screen layout: a ConstraintLayout with a retry button, an image, a title, a
 * body text and an included toolbar. inflate creates the layout and forwards the root to bind.
 * bind checks each child in order and wraps the toolbar view in its own AppBarPlainBinding, so its
 * children are reached through a nested binding. The first missing id ends bind with an exception
 * naming it.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentNoNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnTryAgain;

  @NonNull
  public final ImageView ivNetwork;

  /**
   * Holds a nested binding rather than a view, so the toolbar's inner widgets are reached as
   * noNetworkToolbar.someField. The toolbar's root view is available from that binding's getRoot.
   */
  @NonNull
  public final AppBarPlainBinding noNetworkToolbar;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  private FragmentNoNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnTryAgain, @NonNull ImageView ivNetwork,
      @NonNull AppBarPlainBinding noNetworkToolbar, @NonNull TextView tvText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.ivNetwork = ivNetwork;
    this.noNetworkToolbar = noNetworkToolbar;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes the layout itself the value passed to bind, and the optional
    // addView attaches it afterwards.
    View root = inflater.inflate(R.layout.fragment_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoNetworkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = ro.engie.evhub.R.id.btn_try_again;
      MaterialButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.iv_network;
      ImageView ivNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivNetwork == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.no_network_toolbar;
      // Looked up as a plain View because only its presence is checked here. Its own children are
      // resolved by the nested bind on the next step.
      View noNetworkToolbar = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkToolbar == null) {
        break missingId;
      }
      // Runs the included layout's own bind on the toolbar view. Any exception it throws
      // propagates out of this method directly and skips the missingId message below, so a missing
      // toolbar child is reported by that bind instead.
      AppBarPlainBinding binding_noNetworkToolbar = AppBarPlainBinding.bind(noNetworkToolbar);

      id = ro.engie.evhub.R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The nested binding, not the raw toolbar view, is stored. The ConstraintLayout cast happens
      // only after every check has passed.
      return new FragmentNoNetworkBinding((ConstraintLayout) rootView, btnTryAgain, ivNetwork,
          binding_noNetworkToolbar, tvText, tvTitle);
    }
    // Names only ids checked in this method. The toolbar's internal ids are reported by the nested
    // bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
