/*
 * Renders vehicle brands as rows that expand to show a list of their model titles. createView
 * inflates a row and stores a ViewBinder in its tag, with a presenter fetched from the provider
 * for that row; render reads the binder back and binds the new brand. Tapping a row toggles its
 * nested list, and tapping a model passes that model's id to the presenter.
 */
package com.nordanex.thor.screens.vehicle.brands

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.nordanex.thor.R
import com.nordanex.thor.model.vehicles.VehicleBrand
import com.kokaba.poweradapter.item.ItemRenderer

import javax.inject.Inject
import javax.inject.Provider

class VehicleBrandRenderer @Inject constructor(private val presenterProvider: Provider<VehicleBrandsPresenter>)
  : ItemRenderer<VehicleBrand> {

  override fun layoutRes(): Int = R.layout.list_item_brand_vehicle_model

  override fun createView(parent: ViewGroup): View {
    val inflater = LayoutInflater.from(parent.context)
    // The row is inflated without attaching it to the parent.
    inflater.inflate(layoutRes(), parent, false).run {
      // Inject your presenter here
      val presenter = presenterProvider.get()
      tag = ViewBinder(this, presenter)
      return this
    }
  }

  override fun render(itemView: View, item: VehicleBrand) {
    // The cast relies on the view having been produced by createView, which set this tag.
    val viewBinder = itemView.tag as ViewBinder
    viewBinder.bind(item)
  }

  inner class ViewBinder(itemView: View, presenter: VehicleBrandsPresenter) {
    @BindView(R.id.tv_vehicle_brand)
    lateinit var brandText: TextView

    @BindView(ro.engie.evhub.R.id.root)
    lateinit var root: View

    @BindView(R.id.iv_arrow)
    lateinit var arrowImage: ImageView

    @BindView(R.id.list_vehicles)
    lateinit var vehicles: ListView

    init {
      ButterKnife.bind(this, itemView)

      // The empty header view takes position 0 in the nested list.
      vehicles.addHeaderView(View(vehicles.context))
      itemView.setOnClickListener {
        // Only GONE expands; VISIBLE or INVISIBLE collapses to GONE.
        if (vehicles.visibility == View.GONE) {
          vehicles.visibility = View.VISIBLE
        } else {
          vehicles.visibility = View.GONE
        }
      }
      // Positions are shifted by one because of the header view
      vehicles.setOnItemClickListener { _, _, position, _ ->
        vehicleBrand?.let {
          // With the header at 0, a click at position 3 selects vehicleModels[2]; nothing happens
          // until bind() has set a brand.
          presenter.onVehicleSelected(it.vehicleModels[position - 1].id)
        }
      }
    }


    /**
     * Null until the first bind(), and replaced on each rebind of a recycled row.
     */
    private var vehicleBrand: VehicleBrand? = null

    fun bind(item: VehicleBrand) {
      vehicleBrand = item
      brandText.text = item.title
      // A fresh adapter is built on every bind, listing titles in the same order as vehicleModels
      // so click positions map back to models.
      vehicles.adapter = ArrayAdapter(vehicles.context,
            R.layout.list_item_simple_string_one_line,
            R.id.text1,
            item.vehicleModels.map { it.title })
    }
  }
}
