/*
 * Connects the add-ticket screen's views to the controller: it fills the controller's view fields,
 * forwards every change of the message text to onMessageChanged and send taps to
 * onCreateTicketClicked. Every lookup is required, so a layout missing one of these ids fails at
 * binding time rather than later. unbind clears the fields and removes both listeners, and may run
 * only once per binding.
 */
package com.nordanex.thor.screens.support.tickets.add;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.nordanex.thor.views.MaterialSpinner;

import ro.engie.evhub.R;

public final class AddTicketController_ViewBinding implements Unbinder {
  private AddTicketController target;

  /**
   * The message view and its watcher are kept so unbind can remove exactly this watcher.
   */
  private View messageTextView;

  private TextWatcher messageTextViewTextWatcher;

  /**
   * Kept so unbind can clear the send button's click listener.
   */
  private View addTicketButtonView;

  public AddTicketController_ViewBinding(final AddTicketController target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // categoriesSpinner and the other fields below are looked up through com.nordanex.thor.R ids,
    // while the toolbar above uses the R imported at the top.
    target.categoriesSpinner = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.spinner_categories, "field 'categoriesSpinner'", MaterialSpinner.class);
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'messageText' and method 'onMessageChanged'");
    target.messageText = Utils.castView(view, R.id.tv_message, "field 'messageText'", TextView.class);
    messageTextView = view;
    // Only onTextChanged forwards anything, passing the whole current text; the before and after
    // callbacks are left empty.
    messageTextViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMessageChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(messageTextViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'addTicketButton' and method 'onCreateTicketClicked'");
    target.addTicketButton = Utils.castView(view, R.id.btn_send, "field 'addTicketButton'", MaterialButton.class);
    addTicketButtonView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap calls onCreateTicketClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTicketClicked(p0);
      }
    });
    target.messageTIL = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.til_message, "field 'messageTIL'", TextInputLayout.class);
    target.subcategoriesSpinner = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.spinner_sub_categories, "field 'subcategoriesSpinner'", MaterialSpinner.class);
    target.progressView = Utils.findRequiredView(source, com.nordanex.thor.R.id.loading_indicator, "field 'progressView'");
  }

  @Override
  public void unbind() {
    AddTicketController target = this.target;
    // A second unbind on the same binding throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the controller holding no views after its view is gone.
    target.toolbar = null;
    target.categoriesSpinner = null;
    target.messageText = null;
    target.addTicketButton = null;
    target.messageTIL = null;
    target.subcategoriesSpinner = null;
    target.progressView = null;

    ((TextView) messageTextView).removeTextChangedListener(messageTextViewTextWatcher);
    messageTextViewTextWatcher = null;
    messageTextView = null;
    // Clearing the listener drops its reference to the controller.
    addTicketButtonView.setOnClickListener(null);
    addTicketButtonView = null;
  }
}
