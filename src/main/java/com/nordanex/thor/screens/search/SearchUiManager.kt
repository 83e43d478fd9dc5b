/*
 * Sets up the search screen's toolbar while the screen scope is active. onEnterScope binds the
 * views and makes the back icon pop the navigator, and onExitScope removes that listener and
 * releases the binding.
 */
package com.nordanex.thor.screens.search

import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.nordanex.thor.R
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.ScreenLifecycleTask
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.ButterKnifeUtils
import com.nordanex.thor.util.extensions.setNavIcon

import javax.inject.Inject

@ScreenScope
class SearchUiManager @Inject constructor(val screenNavigator: ScreenNavigator) : ScreenLifecycleTask() {

    /**
     * Set in onEnterScope and read in onExitScope, so onExitScope must not run before onEnterScope
     * or this lateinit read throws.
     */
    private lateinit var unbinder: Unbinder

    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.et_search)
    lateinit var searchText: EditText

    override fun onEnterScope(view: View) {
        unbinder = ButterKnife.bind(this, view)

        toolbar.setNavIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener {
            screenNavigator.pop()
        }
    }

    override fun onExitScope() {
        toolbar.setNavigationOnClickListener(null)
        ButterKnifeUtils.unbind(unbinder)
    }
}
