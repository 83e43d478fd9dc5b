/*
 * Shows a settings list backed by the injected data source, with a toolbar whose back icon pops
 * this screen and a progress view driven by the view model's loading stream. onViewBound wires the
 * list adapter, item spacing and toolbar once the views are bound. subscriptions supplies the
 * loading stream, and each value shows or hides the indicator.
 */
package com.nordanex.thor.screens.settings.selection

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.views.PaddedItemDecoration
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class SettingsSelectionController : BaseController() {

    @Inject
    lateinit var dataSource: RecyclerDataSource

    @Inject
    lateinit var presenter: SettingsSelectionPresenter

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var viewModel: SettingsSelectionViewModel

    @BindView(R.id.list_settings)
    lateinit var settingsList: RecyclerView

    @BindView(R.id.loading_indicator)
    lateinit var progressView: View

    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        // The adapter renders whatever items the injected data source holds, so the list contents
        // come from the data source and not from this controller.
        settingsList.adapter = RecyclerAdapter(dataSource)
        settingsList.addItemDecoration(
                PaddedItemDecoration(settingsList.context, 2, 0, false, 64f))
        // toolbar things
        bindTranslate(toolbar, R.string.nav_settings)
        toolbar.setNavIcon(R.drawable.ic_back)
        // Back navigation pops the navigator's stack rather than finishing the activity.
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }
    }

    /**
     * Loading values are moved to the main thread before they touch progressView, because views
     * must only be changed on that thread.
     */
    override fun subscriptions(view: View) = arrayOf(
            viewModel.loading()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { progressView.visibilityFromBoolean(it) })

    override fun layoutRes() = R.layout.screen_settings_selection

    companion object {

        fun newInstance() = SettingsSelectionController()
    }
}
