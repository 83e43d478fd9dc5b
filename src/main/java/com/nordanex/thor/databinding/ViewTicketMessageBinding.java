/*
 * Binds a ticket message whose layout is inflated directly into a required parent, so the parent
 * itself serves as the binding root. inflate adds the layout's children to that parent and then
 * calls bind on the parent, which finds the image, container, date and message views beneath it.
 * Since the root is kept as a plain View, bind accepts any parent type without a cast. A missing
 * child makes bind throw with the resource name of the first one not found.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.nordanex.thor.views.ResizingImageView;

public final class ViewTicketMessageBinding implements ViewBinding {
  /**
   * Stores whatever view bind received. After inflate, this is the caller's parent, not a view
   * created from this layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Image of a given message.
   */
  @NonNull
  public final ResizingImageView ivMessage;

  /**
   * Found like the other children; it is required, so its absence makes bind fail.
   */
  @NonNull
  public final LinearLayout layoutMessage;

  /**
   * Date of a given message.
   */
  @NonNull
  public final TextView tvDate;

  /**
   * Text of a given message.
   */
  @NonNull
  public final TextView tvMessage;

  private ViewTicketMessageBinding(@NonNull View rootView, @NonNull ResizingImageView ivMessage,
      @NonNull LinearLayout layoutMessage, @NonNull TextView tvDate, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivMessage = ivMessage;
    this.layoutMessage = layoutMessage;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This class offers no inflate without a parent, because the layout's views must be added to an
   * existing container.
   */
  @NonNull
  public static ViewTicketMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the non-null parent at runtime, because inflating and binding both depend on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to that parent
    // straight away.
    inflater.inflate(R.layout.view_ticket_message, parent);
    // Binding the parent means the lookups search everything under it, so another child of the
    // parent with one of these IDs could be found instead.
    return bind(parent);
  }

  @NonNull
  public static ViewTicketMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_message;
      ResizingImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.layout_message;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // rootView is passed without a cast, so getRoot returns the same object that was given to
      // bind.
      return new ViewTicketMessageBinding(rootView, ivMessage, layoutMessage, tvDate, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
