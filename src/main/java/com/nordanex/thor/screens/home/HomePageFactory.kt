/*
 * Maps the three home pager positions to their pages and tab titles: 0 is the map, 1 the locations
 * list and 2 the favourites list.
 */
package com.nordanex.thor.screens.home

import com.bluelinelabs.conductor.Controller
import com.nordanex.thor.R
import com.nordanex.thor.base.pager.PageFactory
import com.nordanex.thor.screens.home.locations_list.LocationsListController
import com.nordanex.thor.screens.home.map.MapController

/**
 * The home screen's tabs: the map, the list and the favourites.
 */
class HomePageFactory(private val homeController: HomeController) : PageFactory {

    override fun get(position: Int): Controller = when (position) {
        // Any position other than 0 gives a list page, and only 2 asks for favourites; so 1, and
        // any position past 2, gives the plain list.
        0 -> MapController(homeController)
        else -> LocationsListController.newInstance(position == 2)
    }

    override fun getSize() = 3

    override fun getTitleResourceId(position: Int) = when (position) {
        0 -> R.string.map_tab_title
        1 -> R.string.list_tab_title
        else -> R.string.favorites_tab_title
    }
}
