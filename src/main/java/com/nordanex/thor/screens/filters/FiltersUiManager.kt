/*
 * Sets up the filters screen toolbar when the screen's scope is entered. Its navigation button
 * pops the screen, and its title comes from the localisation service. onEnterScope must run before
 * onExitScope, which removes the click listener and releases the view bindings.
 */
package com.nordanex.thor.screens.filters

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

import javax.inject.Inject

import ro.engie.evhub.R

@ScreenScope
class FiltersUiManager @Inject constructor(val screenNavigator: ScreenNavigator,
                                           val localisationService: LocalisationService) : ScreenLifecycleTask() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    private lateinit var unbinder: Unbinder

    override fun onEnterScope(view: View) {
        unbinder = ButterKnife.bind(this, view)
        toolbar.setNavigationOnClickListener {
            screenNavigator.pop()
        }

        localisationService.translate(toolbar, com.nordanex.thor.R.string.filters_title)
    }

    override fun onExitScope() {
        // This runs before the bindings are released, because it needs the toolbar field.
        toolbar.setNavigationOnClickListener(null)
        ButterKnifeUtils.unbind(unbinder)
    }

}
