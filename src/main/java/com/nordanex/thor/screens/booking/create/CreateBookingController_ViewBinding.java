/*
 * Connects the booking screen's views to its controller. Fields are filled by id, and the to, from
 * and book views also get click listeners that call onToClicked, onFromClicked and
 * onActionClicked. The three clickable views are also kept in fields of the binding itself, so
 * that unbind can remove their listeners after clearing the controller's fields.
 */
package com.nordanex.thor.screens.booking.create;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import ro.engie.evhub.R;

public final class CreateBookingController_ViewBinding implements Unbinder {
  private CreateBookingController target;

  /**
   * Kept so that unbind can detach the listener without looking the view up again; the same holds
   * for the next two fields.
   */
  private View toTextView;

  private View fromTextView;

  private View bookBtnView;

  public CreateBookingController_ViewBinding(final CreateBookingController target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.toLabelText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_to_label, "field 'toLabelText'", TextView.class);
    target.fromLabelText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_from_label, "field 'fromLabelText'", TextView.class);
    view = Utils.findRequiredView(source, com.nordanex.thor.R.id.tv_to, "field 'toText' and method 'onToClicked'");
    target.toText = Utils.castView(view, com.nordanex.thor.R.id.tv_to, "field 'toText'", TextView.class);
    toTextView = view;
    // Debounced: a second tap landing right after the first is dropped, so the handler runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToClicked();
      }
    });
    view = Utils.findRequiredView(source, com.nordanex.thor.R.id.tv_from, "field 'fromText' and method 'onFromClicked'");
    target.fromText = Utils.castView(view, com.nordanex.thor.R.id.tv_from, "field 'fromText'", TextView.class);
    fromTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFromClicked();
      }
    });
    view = Utils.findRequiredView(source, com.nordanex.thor.R.id.btn_book, "field 'bookBtn' and method 'onActionClicked'");
    target.bookBtn = Utils.castView(view, com.nordanex.thor.R.id.btn_book, "field 'bookBtn'", MaterialButton.class);
    bookBtnView = view;
    // Debounced like the others, so a quick double tap calls onActionClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CreateBookingController target = this.target;
    // unbind works only once; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleText = null;
    target.toLabelText = null;
    target.fromLabelText = null;
    target.toText = null;
    target.fromText = null;
    target.bookBtn = null;

    // Each listener captures the controller, so removing the listeners frees it even if the views
    // live on.
    toTextView.setOnClickListener(null);
    toTextView = null;
    fromTextView.setOnClickListener(null);
    fromTextView = null;
    bookBtnView.setOnClickListener(null);
    bookBtnView = null;
  }
}
