/*
 * Binds the terms screen controller's toolbar, loading indicator, texts, two buttons and button
 * flow through Butter Knife, and routes taps on the read-more and disagree buttons to the
 * controller. The two clickable views are kept in fields so unbind can take their listeners off
 * after nulling the controller's references.
 */
package com.nordanex.thor.screens.settings.terms_and_conditions;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow;

import ro.engie.evhub.R;

public final class TermsAndConditionsController_ViewBinding implements Unbinder {
  private TermsAndConditionsController target;

  /**
   * Held only so unbind can remove the listener, which captures the controller.
   */
  private View readMoreBtnView;

  private View disagreeBtnView;

  public TermsAndConditionsController_ViewBinding(final TermsAndConditionsController target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressView = Utils.findRequiredView(source, com.nordanex.thor.R.id.loading_indicator, "field 'progressView'");
    target.acceptedText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_accepted_on, "field 'acceptedText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_content, "field 'contentText'", TextView.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a MaterialButton.
    view = Utils.findRequiredView(source, com.nordanex.thor.R.id.btn_read_more, "field 'readMoreBtn' and method 'onReadMoreClicked'");
    target.readMoreBtn = Utils.castView(view, com.nordanex.thor.R.id.btn_read_more, "field 'readMoreBtn'", MaterialButton.class);
    readMoreBtnView = view;
    // Butter Knife's debouncing listener ignores further taps until the main thread has run again,
    // so a rapid double tap reaches onReadMoreClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, com.nordanex.thor.R.id.btn_disagree, "field 'disagreeBtn' and method 'onDisagreeClicked'");
    target.disagreeBtn = Utils.castView(view, com.nordanex.thor.R.id.btn_disagree, "field 'disagreeBtn'", MaterialButton.class);
    disagreeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisagreeClicked();
      }
    });
    target.flowButtons = Utils.findRequiredViewAsType(source, R.id.f_buttons, "field 'flowButtons'", WrappedHorizontalVerticalButtonsFlow.class);
  }

  @Override
  public void unbind() {
    TermsAndConditionsController target = this.target;
    // The first unbind nulls target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressView = null;
    target.acceptedText = null;
    target.contentText = null;
    target.readMoreBtn = null;
    target.disagreeBtn = null;
    target.flowButtons = null;

    // Removing the listeners ends the views' hold on the controller captured in the click
    // callbacks.
    readMoreBtnView.setOnClickListener(null);
    readMoreBtnView = null;
    disagreeBtnView.setOnClickListener(null);
    disagreeBtnView = null;
  }
}
