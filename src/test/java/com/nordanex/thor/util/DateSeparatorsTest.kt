/*
 * Checks the paged data source that adds date separators: a fake repository serves one page, the
 * initial load is captured, and each shown row is reduced to a title or an id.
 */
package com.nordanex.thor.util

import androidx.paging.ItemKeyedDataSource
import com.jakewharton.threetenabp.AndroidThreeTen
import com.kokaba.poweradapter.item.RecyclerItem
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.sessions.PastSession
import com.nordanex.thor.screens.session.list.ListTextSeparator
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class DateSeparatorsTest {

    /**
     * AndroidThreeTen must load its zone data before ZonedDateTime.now works here.
     */
    private val app = RuntimeEnvironment.getApplication().also { AndroidThreeTen.init(it) }

    private fun separated(items: List<RecyclerItem>, header: String?): List<Any> {
        val pages = object : CrudRepository<RecyclerItem> {
            // Page 1 answers with the items and every other page with nothing.
            override fun get(pageSize: Int, page: Int) = Single.just(if (page == 1) items else emptyList())
            override fun clean() {}
            override fun updateItem(item: RecyclerItem) {}
        }
        val localisation = LocalisationService(app, null, app.getSharedPreferences("test", 0))
        // The last lambda gives an item's date: a PastSession's chargingFrom, and null for any
        // other item.
        val source = CrudPagedRecyclerDataSourceWithDateSeparator(DisposableManager(), pages, 0, 0, localisation,
            { (it as? PastSession)?.chargingFrom }, header)
        var shown: List<RecyclerItem> = emptyList()
        // No initial key, a load size of 10 and no placeholders; either onResult overload keeps
        // the rows.
        source.loadInitial(ItemKeyedDataSource.LoadInitialParams(null, 10, false),
            object : ItemKeyedDataSource.LoadInitialCallback<RecyclerItem>() {
                override fun onResult(data: List<RecyclerItem>, position: Int, totalCount: Int) { shown = data }
                override fun onResult(data: List<RecyclerItem>) { shown = data }
            })
        return shown.map { if (it is ListTextSeparator) it.title else it.id }
    }

    private fun session(id: Long, at: ZonedDateTime) = PastSession(id, "Harbour Square", at)

    @Test
    fun eachMonthButTheCurrentOneOpensWithItsName() {
        val now = ZonedDateTime.now()
        val lastMonth = now.minusMonths(1)
        val name = "${lastMonth.month.name} ${lastMonth.year}"

        // Session 1 is this month, so it follows the header directly; sessions 2 and 3 fall last
        // month and share one separator.
        assertEquals(listOf("Sessions", 1L, name, 2L, 3L),
            separated(listOf(session(1, now), session(2, lastMonth.withDayOfMonth(2)), session(3, lastMonth.withDayOfMonth(1))), "Sessions"))
    }

    @Test
    fun anEmptyListShowsTheEmptyItemInsteadOfTheHeader() {
        // With no sessions, the header is absent and the only row has id 0.
        assertEquals(listOf(0L), separated(emptyList(), "Sessions"))
    }
}
