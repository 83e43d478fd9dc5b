/*
 * Binds the POI details screen's views to the controller's fields by id and clears them again. The
 * constructor must run with the inflated layout before the controller reads those fields. Once
 * unbind has run, the binding cannot be used again.
 */
package com.nordanex.thor.screens.poi_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nordanex.thor.R;
import com.nordanex.thor.views.LabeledTextView;

public final class PoiDetailsController_ViewBinding implements Unbinder {
  private PoiDetailsController target;

  public PoiDetailsController_ViewBinding(PoiDetailsController target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so the layout must hold all nine ids.
    target.poiImage = Utils.findRequiredViewAsType(source, R.id.iv_poi, "field 'poiImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressText'", TextView.class);
    target.navigateFab = Utils.findRequiredViewAsType(source, R.id.fab_navigate, "field 'navigateFab'", FloatingActionButton.class);
    target.firstLabeledText = Utils.findRequiredViewAsType(source, R.id.ltv_first, "field 'firstLabeledText'", LabeledTextView.class);
    target.secondLabeledText = Utils.findRequiredViewAsType(source, R.id.ltv_second, "field 'secondLabeledText'", LabeledTextView.class);
    // The working-hours field is bound to the third labeled text view.
    target.workinghoursLabeledText = Utils.findRequiredViewAsType(source, R.id.ltv_third, "field 'workinghoursLabeledText'", LabeledTextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'descriptionText'", TextView.class);
    target.visitButton = Utils.findRequiredViewAsType(source, R.id.btn_visit, "field 'visitButton'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    PoiDetailsController target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the controller's references to the views.
    target.poiImage = null;
    target.nameText = null;
    target.addressText = null;
    target.navigateFab = null;
    target.firstLabeledText = null;
    target.secondLabeledText = null;
    target.workinghoursLabeledText = null;
    target.descriptionText = null;
    target.visitButton = null;
  }
}
