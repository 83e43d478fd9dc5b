/*
 * Binds RFIDActivateController's toolbar, the two radio buttons that choose the kind of card and
 * the three texts that go with them, and clears all six on unbind.
 */
package com.nordanex.thor.screens.rfid.activate;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;
import com.nordanex.thor.views.ButtonManagingToolbar;

public final class RFIDActivateController_ViewBinding implements Unbinder {
  private RFIDActivateController target;

  /**
   * Every view here is required: a layout missing one of these ids makes the constructor throw,
   * naming the field.
   */
  public RFIDActivateController_ViewBinding(RFIDActivateController target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ButtonManagingToolbar.class);
    target.activateThirdPartyRadio = Utils.findRequiredViewAsType(source, R.id.rb_activate_third_party, "field 'activateThirdPartyRadio'", RadioButton.class);
    target.activateFirstPartyRadio = Utils.findRequiredViewAsType(source, R.id.rb_activate_first_party, "field 'activateFirstPartyRadio'", RadioButton.class);
    target.thirdPartyLinkText = Utils.findRequiredViewAsType(source, R.id.tv_third_party_link, "field 'thirdPartyLinkText'", TextView.class);
    target.thirdPartyDescText = Utils.findRequiredViewAsType(source, R.id.tv_third_party_desc, "field 'thirdPartyDescText'", TextView.class);
    target.firstPartyDescText = Utils.findRequiredViewAsType(source, R.id.tv_first_party_desc, "field 'firstPartyDescText'", TextView.class);
  }

  @Override
  public void unbind() {
    RFIDActivateController target = this.target;
    // target is set to null before the fields are cleared, so a repeated unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the controller outlive its view without holding on to it.
    target.toolbar = null;
    target.activateThirdPartyRadio = null;
    target.activateFirstPartyRadio = null;
    target.thirdPartyLinkText = null;
    target.thirdPartyDescText = null;
    target.firstPartyDescText = null;
  }
}
