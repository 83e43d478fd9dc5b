/*
 * Binds the registration screen's progress view, toolbar, form containers and error text to the
 * controller's fields, and clears them on unbind.
 */
package com.nordanex.thor.screens.registration;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;

public final class RegistrationController_ViewBinding implements Unbinder {
  private RegistrationController target;

  public RegistrationController_ViewBinding(RegistrationController target, View source) {
    this.target = target;

    // The progress view is taken as a plain View. Every other field is checked against its type,
    // and a missing id or a wrong type throws, naming the field.
    target.progressView = Utils.findRequiredView(source, R.id.loading_indicator, "field 'progressView'");
    target.toolbar = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.formLayout = Utils.findRequiredViewAsType(source, R.id.layout_form, "field 'formLayout'", LinearLayout.class);
    // Here the view_registration_form id must be a ScrollView, while the profile screen binds the
    // same id as a NestedScrollView.
    target.formScrollView = Utils.findRequiredViewAsType(source, R.id.view_registration_form, "field 'formScrollView'", ScrollView.class);
    target.formLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_form_root, "field 'formLayoutRoot'", LinearLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistrationController target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.toolbar = null;
    target.formLayout = null;
    target.formScrollView = null;
    target.formLayoutRoot = null;
    target.errorText = null;
  }
}
