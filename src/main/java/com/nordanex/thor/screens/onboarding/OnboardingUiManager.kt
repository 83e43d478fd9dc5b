/*
 * Sets up the onboarding screen's toolbar while the screen is in scope. On entry it binds the
 * view, adds a back icon that pops the screen navigator, and sets a translated onboarding title.
 * On exit it detaches the listener and unbinds, so the two calls must be made in that order.
 */
package com.nordanex.thor.screens.onboarding

import android.view.View
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.ScreenLifecycleTask
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.ButterKnifeUtils
import com.nordanex.thor.util.extensions.setNavIcon
import javax.inject.Inject
import ro.engie.evhub.R

@ScreenScope
class OnboardingUiManager @Inject constructor(
        private val screenNavigator: ScreenNavigator,
        private val localisationService: LocalisationService
) : ScreenLifecycleTask() {

    private lateinit var unbinder: Unbinder

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar

    override fun onEnterScope(view: View) {
        unbinder = ButterKnife.bind(this, view)
        toolbar.setNavIcon(com.nordanex.thor.R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }

        // The title is set through the localisation service rather than directly, so it follows
        // the service's current language.
        localisationService.translate(toolbar, com.nordanex.thor.R.string.onboarding_title)
    }

    override fun onExitScope() {
        // Clearing the listener first means no back click can reach the navigator after the scope
        // has ended.
        toolbar.setNavigationOnClickListener(null)
        ButterKnifeUtils.unbind(unbinder)
    }
}
