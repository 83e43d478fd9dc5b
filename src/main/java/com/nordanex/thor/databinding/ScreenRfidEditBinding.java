/*
 * Binds the RFID edit screen: a constraint root holding an included app bar, an action button,
 * four text views and a plain view. bind looks up each child in order. For the app bar it wraps
 * the found view in its own AppBarPlainBinding, so callers reach the bar's children through
 * appBar. A missing child stops the lookups and raises an exception naming it.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;

public final class ScreenRfidEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included bar, built in bind from the found app_bar view rather than holding the
   * raw view.
   */
  @NonNull
  public final AppBarPlainBinding appBar;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final TextView tvDateIssued;

  @NonNull
  public final TextView tvExpiredMessage;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view2;

  private ScreenRfidEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarPlainBinding appBar, @NonNull Button btnAction,
      @NonNull TextView tvDateIssued, @NonNull TextView tvExpiredMessage,
      @NonNull TextView tvNumber, @NonNull TextView tvTitle, @NonNull View view2) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAction = btnAction;
    this.tvDateIssued = tvDateIssued;
    this.tvExpiredMessage = tvExpiredMessage;
    this.tvNumber = tvNumber;
    this.tvTitle = tvTitle;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRfidEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRfidEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; attaching happens below, and only with a non-null
    // parent.
    View root = inflater.inflate(R.layout.screen_rfid_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRfidEditBinding bind(@NonNull View rootView) {
    // Looks up each required child view, keeping the id of the first one that is missing.
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, R.id.app_bar);
      if (appBar == null) {
        break missingId;
      }
      // The app bar's binding is created right after its view is found, before the remaining
      // lookups; any failure inside it propagates before the later views are checked.
      AppBarPlainBinding binding_appBar = AppBarPlainBinding.bind(appBar);

      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, R.id.btn_action);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.tv_date_issued;
      TextView tvDateIssued = ViewBindings.findChildViewById(rootView, R.id.tv_date_issued);
      if (tvDateIssued == null) {
        break missingId;
      }

      id = R.id.tv_expired_message;
      TextView tvExpiredMessage = ViewBindings.findChildViewById(rootView, R.id.tv_expired_message);
      if (tvExpiredMessage == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, R.id.tv_number);
      if (tvNumber == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, ro.engie.evhub.R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, R.id.view2);
      if (view2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ScreenRfidEditBinding((ConstraintLayout) rootView, binding_appBar, btnAction,
          tvDateIssued, tvExpiredMessage, tvNumber, tvTitle, view2);
    }
    // For example, with every view present except view2, the last break fires with id set to
    // view2's id, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
