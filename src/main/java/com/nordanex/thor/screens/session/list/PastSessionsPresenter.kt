/*
 * In its constructor, builds an observable of paged lists from the data source factory. Each new
 * PagedList is set into the adapter's data source on the main thread, and errors go to the view
 * model. The subscription lives in the screen's disposable manager. A tap on a row navigates using
 * only the session's id.
 */
package com.nordanex.thor.screens.session.list

import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.model.sessions.PastSession
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.settings.Settings
import com.kokaba.poweradapter.adapter.RecyclerPagedDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * Loads the past sessions into the list once per screen and opens a tapped session.
 */
@ScreenScope
class PastSessionsPresenter @Inject constructor(
    dataSourceFactory: PastSessionsDataSourceFactory,
    dataSource: RecyclerPagedDataSource,
    viewModel: PastSessionsViewModel,
    settings: Settings,
    @ForScreen disposableManager: DisposableManager,
    private val screenNavigator: ScreenNavigator
) {

    init {
        // Page and initial load sizes come from settings. With placeholders enabled, the list can
        // report its full size before every page has loaded, if the data source supplies a count.
        val config = PagedList.Config.Builder()
            .setPageSize(settings.itemsPerPage)
            .setInitialLoadSizeHint(settings.itemsPerPageInitial)
            .setEnablePlaceholders(true)
            .build()
        disposableManager.add(
            RxPagedListBuilder(dataSourceFactory, config)
                .buildObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dataSource.setData(it) }, viewModel.onError())
        )
    }

    fun onSessionClicked(session: PastSession) {
        screenNavigator.goToPastSessionDetails(session.id)
    }
}
