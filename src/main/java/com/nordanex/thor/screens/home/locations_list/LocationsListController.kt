/*
 * Shows one home list page in a RecyclerView that is fed by the injected data source, which the
 * presenter fills. Each attach calls the presenter's onAttach, and that lets the favourites page
 * reload.
 */
package com.nordanex.thor.screens.home.locations_list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import javax.inject.Inject

/**
 * The home screen's list page: the locations of the map's area, or the user's favourites.
 */
class LocationsListController(bundle: Bundle) : BaseController(bundle) {

    @Inject
    lateinit var presenter: LocationsListPresenter

    @Inject
    lateinit var dataSource: RecyclerDataSource

    override fun layoutRes() = R.layout.recycler_view

    override fun onViewBound(view: View) {
        view.findViewById<RecyclerView>(ro.engie.evhub.R.id.recycler_view).adapter = RecyclerAdapter(dataSource)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onAttach()
    }

    companion object {
        const val FAVOURITES_KEY = "favourites"

        /**
         * newInstance(true) gives the favourites page, as HomePageFactory requests for position 2;
         * the flag is stored under FAVOURITES_KEY.
         */
        fun newInstance(favourites: Boolean) = LocationsListController(Bundle().apply {
            putBoolean(FAVOURITES_KEY, favourites)
        })
    }
}
