/*
 * Inflates screen_location and attaches the connectors and details data sources to its two
 * RecyclerViews. The details sheet's open flag is carried across view state saves through the
 * sheet manager. newInstance packs the location's charger properties into the arguments under one
 * key.
 */
package com.nordanex.thor.screens.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.model.vehicles.LocationChargerProperties
import javax.inject.Inject
import javax.inject.Named

/**
 * A location's connectors, with its details, photos and points of interest in a bottom sheet.
 */
class LocationController(bundle: Bundle) : BaseController(bundle) {

    @Inject
    lateinit var bottomSheetManager: LocationDetailsBottomUiManager

    /**
     * The qualifier names match those of LocationPresenter's constructor parameters, which tell
     * the connectors source apart from the details source.
     */
    @Inject
    @field:Named("ConnectorsDataSource")
    lateinit var connectorsDataSource: RecyclerDataSource

    @Inject
    @field:Named("LocationDetailsDataSource")
    lateinit var detailsDataSource: RecyclerDataSource

    override fun layoutRes() = R.layout.screen_location

    override fun onViewBound(view: View) {
        // Connectors go to recycler_view. The details rows, header first and then points of
        // interest, go to list.
        view.findViewById<RecyclerView>(ro.engie.evhub.R.id.recycler_view).adapter = RecyclerAdapter(connectorsDataSource)
        view.findViewById<RecyclerView>(ro.engie.evhub.R.id.list).adapter = RecyclerAdapter(detailsDataSource)
        bindTranslate(view.findViewById<TextView>(R.id.tv_location_details), R.string.location_details)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedViewState)
        // On first creation the saved state is null, so the sheet keeps its default closed flag.
        bottomSheetManager.reloadSavedState(savedViewState)
        return view
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
        super.onSaveViewState(view, outState)
        // The open flag is written into the same outState after the base state, so
        // reloadSavedState can read it back on a later onCreateView.
        bottomSheetManager.putStateIntoBundle(outState)
    }

    // An open sheet closes before the screen is left.
    override fun handleBack(): Boolean = bottomSheetManager.colapse() || super.handleBack()

    companion object {
        const val LOCATION_CHARGER_PROPERTIES_KEY = "locationChargerProperties"

        fun newInstance(properties: LocationChargerProperties) = LocationController(Bundle().apply {
            putParcelable(LOCATION_CHARGER_PROPERTIES_KEY, properties)
        })
    }
}
