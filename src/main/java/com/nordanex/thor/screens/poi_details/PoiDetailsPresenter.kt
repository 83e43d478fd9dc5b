/*
 * Handles the POI details screen's two actions: starting map navigation to the point, and opening
 * its page through an ACTION_VIEW intent.
 */
package com.nordanex.thor.screens.poi_details

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.ui.ScreenNavigator
import javax.inject.Inject

@ScreenScope
class PoiDetailsPresenter @Inject constructor(
    private val activity: Activity,
    private val screenNavigator: ScreenNavigator
) {
    /**
     * Takes longitude first but hands the navigator latitude first.
     */
    fun navigate(longitude: Double, latitude: Double) = screenNavigator.goToMapsNavigation(latitude, longitude)

    fun onVisitPageClicked(uri: String) = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
}
