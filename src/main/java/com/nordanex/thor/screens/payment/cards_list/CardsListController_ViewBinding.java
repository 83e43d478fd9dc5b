/*
 * Fills five view fields of a CardsListController from a layout and nulls them again on unbind. No
 * click listeners are attached, so unbinding only clears fields.
 */
package com.nordanex.thor.screens.payment.cards_list;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds the card list screen's views onto a CardsListController. A missing id throws during
 * construction. The fab and toolbar ids come from ro.engie.evhub.R and the rest from
 * com.nordanex.thor.R.
 */
public final class CardsListController_ViewBinding implements Unbinder {
  private CardsListController target;

  public CardsListController_ViewBinding(CardsListController target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootView'", CoordinatorLayout.class);
    target.cardsList = Utils.findRequiredViewAsType(source, R.id.cards_list, "field 'cardsList'", RecyclerView.class);
    target.addACardFab = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.fab_add_card, "field 'addACardFab'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // loadingView is taken as a plain View, so no cast is checked for it.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_indicator, "field 'loadingView'");
  }

  @Override
  public void unbind() {
    CardsListController target = this.target;
    // Only the first unbind succeeds; the next call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.cardsList = null;
    target.addACardFab = null;
    target.toolbar = null;
    target.loadingView = null;
  }
}
