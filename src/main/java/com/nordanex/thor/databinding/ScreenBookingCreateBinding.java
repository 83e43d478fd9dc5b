/*
 * Binds the screen_booking_create layout, a ConstraintLayout root with a booking button, from/to
 * image buttons, from/to labels and values, a title, a constraint Barrier and an included app bar.
 * inflate builds the tree and hands it to bind, which looks up each child in order. The included
 * app bar is found as a plain view and then bound through AppBarPlainBinding. The result is a
 * complete holder, or a NullPointerException naming the first absent id.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;

public final class ScreenBookingCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that positions other views. It is bound like any child,
   * so it must keep its id for bind to succeed.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Button btnBook;

  /**
   * Holds a nested binding built from the include8 view, not the view itself.
   */
  @NonNull
  public final AppBarPlainBinding include8;

  @NonNull
  public final ImageButton ivFrom;

  @NonNull
  public final ImageButton ivTo;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvFromLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvToLabel;

  private ScreenBookingCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier2, @NonNull Button btnBook, @NonNull AppBarPlainBinding include8,
      @NonNull ImageButton ivFrom, @NonNull ImageButton ivTo, @NonNull TextView tvFrom,
      @NonNull TextView tvFromLabel, @NonNull TextView tvTitle, @NonNull TextView tvTo,
      @NonNull TextView tvToLabel) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.btnBook = btnBook;
    this.include8 = include8;
    this.ivFrom = ivFrom;
    this.ivTo = ivTo;
    this.tvFrom = tvFrom;
    this.tvFromLabel = tvFromLabel;
    this.tvTitle = tvTitle;
    this.tvTo = tvTo;
    this.tvToLabel = tvToLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenBookingCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBookingCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root layout params suited to parent. Attaching is
    // left to addView so bind receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.screen_booking_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBookingCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.btn_book;
      Button btnBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.include8;
      // Looked up as a plain View because its concrete type depends on the included layout; only
      // its presence is checked here.
      View include8 = ViewBindings.findChildViewById(rootView, id);
      if (include8 == null) {
        break missingId;
      }
      // Any exception raised by AppBarPlainBinding.bind leaves this method at once, before iv_from
      // and the later ids are checked.
      AppBarPlainBinding binding_include8 = AppBarPlainBinding.bind(include8);

      id = R.id.iv_from;
      ImageButton ivFrom = ViewBindings.findChildViewById(rootView, id);
      if (ivFrom == null) {
        break missingId;
      }

      id = R.id.iv_to;
      ImageButton ivTo = ViewBindings.findChildViewById(rootView, id);
      if (ivTo == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_from_label;
      TextView tvFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFromLabel == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.tv_to_label;
      TextView tvToLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvToLabel == null) {
        break missingId;
      }

      // The ten children are passed in declaration order to match the constructor. Reordering the
      // lookups only changes which id is reported first when several are missing.
      return new ScreenBookingCreateBinding((ConstraintLayout) rootView, barrier2, btnBook,
          binding_include8, ivFrom, ivTo, tvFrom, tvFromLabel, tvTitle, tvTo, tvToLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
