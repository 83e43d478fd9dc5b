/*
 * Sets up the home screen's toolbar and tabs when the screen scope is entered, and unhooks the
 * toolbar when it is left. onEnterScope looks up the toolbar, tab layout and app bar in the given
 * view and keeps them in fields, so onExitScope must only run after onEnterScope. Selecting the
 * first tab expands the app bar, and the navigation button records an exit tracking event and then
 * pops the screen.
 */
package com.nordanex.thor.screens.home

import android.view.View

import androidx.appcompat.widget.Toolbar

import com.nordanex.thor.R
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.ScreenLifecycleTask
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.TealiumHelper
import com.nordanex.thor.util.extensions.setNavIcon
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import javax.inject.Inject

@ScreenScope
class HomeUiManager @Inject constructor(private val screenNavigator: ScreenNavigator) : ScreenLifecycleTask() {

    internal lateinit var toolbar: Toolbar
    internal lateinit var tabLayout: TabLayout
    internal lateinit var appBarLayout: AppBarLayout

    override fun onEnterScope(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        tabLayout = view.findViewById(R.id.tab_layout)
        appBarLayout = view.findViewById(R.id.app_bar_layout)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only position 0 expands the app bar; other tabs leave it as it is, and
                // reselecting tab 0 does nothing because onTabReselected is empty.
                if (tab.position == 0) appBarLayout.setExpanded(true)
            }
        })

        toolbar.setNavIcon(R.drawable.ic_home)
        toolbar.setNavigationOnClickListener {
            TealiumHelper.trackEvent(toolbar.context, TealiumHelper.Event.CHARGE_LOCATIONS_EXIT)
            screenNavigator.pop()
        }
    }

    override fun onExitScope() {
        // With the listener cleared, a navigation tap after the scope ends neither tracks an event
        // nor pops again.
        toolbar.setNavigationOnClickListener(null)
        super.onExitScope()
    }
}
