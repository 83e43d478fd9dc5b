/*
 * View binding for the banner_view layout, rooted at a CardView: inflate builds the tree, and bind
 * finds the action and dismiss buttons, the do-not-ask-again checkbox, the button flow, the icon
 * and the message text. If any one is missing, bind throws instead of returning a partial binding.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow;
import com.google.android.material.button.MaterialButton;

public final class BannerViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnBannerAction;

  @NonNull
  public final MaterialButton btnDismiss;

  @NonNull
  public final CheckBox cbDoNotAskAgain;

  @NonNull
  public final WrappedHorizontalVerticalButtonsFlow fButtons;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvBannerMessage;

  private BannerViewBinding(@NonNull CardView rootView, @NonNull MaterialButton btnBannerAction,
      @NonNull MaterialButton btnDismiss, @NonNull CheckBox cbDoNotAskAgain,
      @NonNull WrappedHorizontalVerticalButtonsFlow fButtons, @NonNull ImageView ivIcon,
      @NonNull TextView tvBannerMessage) {
    this.rootView = rootView;
    this.btnBannerAction = btnBannerAction;
    this.btnDismiss = btnDismiss;
    this.cbDoNotAskAgain = cbDoNotAskAgain;
    this.fButtons = fButtons;
    this.ivIcon = ivIcon;
    this.tvBannerMessage = tvBannerMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching; attaching happens below only when
    // asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order; the first missing child ends the block with id still set to
    // its resource id.
    missingId: {
      id = ro.engie.evhub.R.id.btn_banner_action;
      MaterialButton btnBannerAction = ViewBindings.findChildViewById(rootView, id);
      if (btnBannerAction == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.btn_dismiss;
      MaterialButton btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.cb_do_not_ask_again;
      CheckBox cbDoNotAskAgain = ViewBindings.findChildViewById(rootView, id);
      if (cbDoNotAskAgain == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.f_buttons;
      WrappedHorizontalVerticalButtonsFlow fButtons = ViewBindings.findChildViewById(rootView, id);
      if (fButtons == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_banner_message;
      TextView tvBannerMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerMessage == null) {
        break missingId;
      }

      // Only reached when all six children were found; the root is cast to CardView.
      return new BannerViewBinding((CardView) rootView, btnBannerAction, btnDismiss,
          cbDoNotAskAgain, fButtons, ivIcon, tvBannerMessage);
    }
    // For example, a missing iv_icon leaves id at that resource, and the thrown message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
