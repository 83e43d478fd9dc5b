/*
 * Configures the location screen's toolbar for as long as the screen is in scope. On entry it
 * binds the view, shows a back icon that pops the navigator, and titles the toolbar with the
 * location name from the injected charger properties. On exit it removes the listener and releases
 * the binding, so onEnterScope must run before onExitScope.
 */
package com.nordanex.thor.screens.location

import android.view.View
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.ScreenLifecycleTask
import com.nordanex.thor.model.vehicles.LocationChargerProperties
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.ButterKnifeUtils
import com.nordanex.thor.util.extensions.setNavIcon
import javax.inject.Inject
import ro.engie.evhub.R

@ScreenScope
class LocationUiManager @Inject constructor(
        private val navigator: ScreenNavigator,
        private val presenter: LocationPresenter,
        private val locationChargingProps: LocationChargerProperties
) : ScreenLifecycleTask() {

    /**
     * Set only in onEnterScope; reading it earlier throws because it is lateinit.
     */
    private lateinit var unbinder: Unbinder

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    override fun onEnterScope(view: View) {
        unbinder = ButterKnife.bind(this, view)
        toolbar.setNavIcon(com.nordanex.thor.R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { navigator.pop() }
        toolbar.title = locationChargingProps.locationName
    }

    override fun onExitScope() {
        // Removing the listener stops the lambda, which holds the navigator, from staying attached
        // to the view after the scope ends.
        toolbar.setNavigationOnClickListener(null)
        ButterKnifeUtils.unbind(unbinder)
    }
}
