/*
 * The paging library calls create for each new data source, for example after the previous one is
 * invalidated. Each call builds a fresh separator-inserting source over the same repository and
 * disposable manager. The lambda supplies the date used for grouping: a PastSession's charging
 * start, or null for any other item, such as a separator.
 */
package com.nordanex.thor.screens.session.list

import androidx.paging.DataSource
import com.nordanex.thor.R
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.sessions.PastSession
import com.nordanex.thor.util.CrudPagedRecyclerDataSourceWithDateSeparator
import com.nordanex.thor.util.CrudRepository
import com.kokaba.poweradapter.item.RecyclerItem
import javax.inject.Inject

/**
 * Pages of the user's past sessions, newest first, with a separator for each month.
 */
class PastSessionsDataSourceFactory @Inject constructor(
    @ForScreen private val disposableManager: DisposableManager,
    private val sessionsRepository: CrudRepository<RecyclerItem>,
    private val localisationService: LocalisationService
) : DataSource.Factory<Long, RecyclerItem>() {

    override fun create(): DataSource<Long, RecyclerItem> =
        CrudPagedRecyclerDataSourceWithDateSeparator(
            disposableManager, sessionsRepository, R.drawable.ic_past_sessions_simple_menu, R.string.no_past_sessions,
            localisationService, { (it as? PastSession)?.chargingFrom }
        )
}
