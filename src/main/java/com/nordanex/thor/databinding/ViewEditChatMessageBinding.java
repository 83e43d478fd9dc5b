/*
 * Binds the message-compose layout: four image buttons, two material buttons, the text input, four
 * image views and a remaining-characters label, all held as final fields over a ConstraintLayout
 * root. inflate creates the view tree detached and hands it to bind, and bind can also wrap a view
 * inflated elsewhere. bind looks up all twelve children in field order and stops at the first one
 * it cannot find, so a binding is only returned when every view exists. The root is cast only
 * inside the constructor call, after every lookup has succeeded.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.google.android.material.button.MaterialButton;

public final class ViewEditChatMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCamera;

  @NonNull
  public final MaterialButton btnDeposit;

  @NonNull
  public final ImageButton btnGallery;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final MaterialButton btnRemove;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final ImageView ivDividerImageBottom;

  @NonNull
  public final ImageView ivDividerImageTop;

  @NonNull
  public final ImageView ivUploadImage;

  @NonNull
  public final TextView tvCharsLeft;

  private ViewEditChatMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCamera, @NonNull MaterialButton btnDeposit,
      @NonNull ImageButton btnGallery, @NonNull ImageButton btnMore,
      @NonNull MaterialButton btnRemove, @NonNull ImageButton btnSend,
      @NonNull EditText etMessage, @NonNull ImageView ivDivider,
      @NonNull ImageView ivDividerImageBottom, @NonNull ImageView ivDividerImageTop,
      @NonNull ImageView ivUploadImage, @NonNull TextView tvCharsLeft) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnDeposit = btnDeposit;
    this.btnGallery = btnGallery;
    this.btnMore = btnMore;
    this.btnRemove = btnRemove;
    this.btnSend = btnSend;
    this.etMessage = etMessage;
    this.ivDivider = ivDivider;
    this.ivDividerImageBottom = ivDividerImageBottom;
    this.ivDividerImageTop = ivDividerImageTop;
    this.ivUploadImage = ivUploadImage;
    this.tvCharsLeft = tvCharsLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a standalone view: no parent means no layout params from a container and
   * nothing is attached.
   */
  @NonNull
  public static ViewEditChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout params; with attachToParent true the view
    // is added here, and a null parent then makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.view_edit_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditChatMessageBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the labelled block is left early it names the first view
    // that was missing.
    int id;
    missingId: {
      // Lookups run in field order and the first null breaks out, so if both btn_send and
      // tv_chars_left were absent the error would name btn_send only.
      id = ro.engie.evhub.R.id.btn_camera;
      // findChildViewById searches below rootView, not rootView itself, and the result is assigned
      // to the declared type without a visible cast, so a view of another class with this id fails
      // with a ClassCastException.
      ImageButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.btn_deposit;
      MaterialButton btnDeposit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeposit == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.btn_gallery;
      ImageButton btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.btn_more;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.btn_remove;
      MaterialButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.btn_send;
      ImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.iv_divider;
      ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.iv_divider_image_bottom;
      ImageView ivDividerImageBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivDividerImageBottom == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.iv_divider_image_top;
      ImageView ivDividerImageTop = ViewBindings.findChildViewById(rootView, id);
      if (ivDividerImageTop == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.iv_upload_image;
      ImageView ivUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImage == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_chars_left;
      TextView tvCharsLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCharsLeft == null) {
        break missingId;
      }

      // Only reached when all twelve lookups returned non-null; the cast here throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ViewEditChatMessageBinding((ConstraintLayout) rootView, btnCamera, btnDeposit,
          btnGallery, btnMore, btnRemove, btnSend, etMessage, ivDivider, ivDividerImageBottom,
          ivDividerImageTop, ivUploadImage, tvCharsLeft);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required child is reported as NullPointerException, not as a resource or state
    // exception, so callers catching by type should expect that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
