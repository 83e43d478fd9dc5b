/*
 * Shows the vehicle brand list in a recycler view fed by an injected data source, with a toolbar
 * whose back button pops the screen. The back listener is set in onAttach and removed in onDetach,
 * and the toolbar title is translated on each attach.
 */
package com.nordanex.thor.screens.vehicle.brands

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.views.PaddedItemDecoration
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource

import javax.inject.Inject

class VehicleBrandsController : BaseController() {

  @Inject internal lateinit var presenter: VehicleBrandsPresenter
  @Inject internal lateinit var navigator: ScreenNavigator
  @Inject internal lateinit var vehicleBrandsDataSource: RecyclerDataSource

  @BindView(ro.engie.evhub.R.id.toolbar) lateinit var toolbar: Toolbar
  @BindView(R.id.brand_vehicles_list) lateinit var brandVehiclesList: RecyclerView

  override fun onViewBound(view: View) {
    // The adapter wraps the injected data source, and the item decoration pads rows using the
    // list's context.
    brandVehiclesList.adapter = RecyclerAdapter(vehicleBrandsDataSource)
    brandVehiclesList.addItemDecoration(
          PaddedItemDecoration(brandVehiclesList.context, 1, 1))
  }

  override fun onAttach(view: View) {
    toolbar.setNavIcon(R.drawable.ic_back)
    toolbar.setNavigationOnClickListener({
      navigator.pop()
    })
    // localisationService comes from BaseController and sets the toolbar text for vehicle_title.
    localisationService.translate(toolbar, R.string.vehicle_title)
  }

  override fun onDetach(view: View) {
    // Clearing the listener drops the toolbar's reference to the lambda that captures the
    // navigator.
    toolbar.setNavigationOnClickListener(null)
  }

  override fun layoutRes(): Int = R.layout.screen_vehicle_add

  companion object {

    fun newInstance(): VehicleBrandsController {
      return VehicleBrandsController()
    }
  }
}
