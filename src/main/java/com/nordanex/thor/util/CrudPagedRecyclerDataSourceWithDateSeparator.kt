/*
 * Feeds a paged list from a CRUD repository one page at a time, inserting a month-and-year heading
 * wherever consecutive dated items fall in different months. loadInitial fetches page 1 and resets
 * the separator id counter, and loadAfter fetches later pages. Both pass results through
 * addSeparatorsIntoTheList, which stores the last seen month in lastSeparator so a heading is not
 * repeated across a page boundary. An empty first page is replaced by a single placeholder item
 * built from the given drawable and text resources.
 */
package com.nordanex.thor.util

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.paging.ItemKeyedDataSource
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.recycler_items.EmptyListItem
import com.nordanex.thor.screens.session.list.ListTextSeparator
import com.kokaba.poweradapter.item.RecyclerItem
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.TextStyle
import timber.log.Timber
import java.util.Locale

/**
 * Paged list data source with loading logic
 *
 * Adds Date separators into the list
 */
class CrudPagedRecyclerDataSourceWithDateSeparator(private val disposableManager: DisposableManager,
                                                   private val crudRepository: CrudRepository<RecyclerItem>,
                                                   @param:DrawableRes private val emptyListDrawableRes: Int,
                                                   @param:StringRes private val emptyListTextRes: Int,
                                                   private val localisationService: LocalisationService,
                                                   private val dateGetter: (RecyclerItem) -> ZonedDateTime?,
                                                   private val headerTitle: String? = null)
	: ItemKeyedDataSource<Long, RecyclerItem>() {

	private var currentPage = 1
	/**
	 * Zero also marks that the optional header has not yet been added in this load cycle.
	 */
	private var separatorId: Long = 0
	private var firstSeparator = ZonedDateTime.now()
	/**
	 * Month reference for the next comparison; because it starts at the current time, items from
	 * the current month get no heading at the top of the list.
	 */
	private var lastSeparator = ZonedDateTime.now()

	/** Loads first page when the screen is initialized */
	override fun loadInitial(params: LoadInitialParams<Long>, callback: LoadInitialCallback<RecyclerItem>) {
		separatorId = 0
		disposableManager.add(
				crudRepository.get(params.requestedLoadSize, 1)
						.map { addSeparatorsIntoTheList(it, LoadPosition.AFTER) }
						.subscribe({
							           /** The next request continues from a fixed value of 4,
							            * not from the following page number. */
							           currentPage = PAGE_AFTER_INITIAL_LOAD

							           // A result holding only the header separator counts as
							           // empty, so the placeholder is shown instead of a lone
							           // header.
							           if (it.isNotEmpty() && !(it.size == 1 && it[0] is ListTextSeparator)) {
								           callback.onResult(it)
							           } else {
								           callback.onResult(listOf(EmptyListItem(0,
								                                                  null,
								                                                  emptyListDrawableRes,
								                                                  emptyListTextRes)))
							           }
						           },
						           Timber::e))
	}

	/** Loads all pages after the 1st page when the scroll reaches the last item of the list */
	override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<RecyclerItem>) {
		disposableManager.add(
				crudRepository.get(params.requestedLoadSize, currentPage)
						.map { addSeparatorsIntoTheList(it, LoadPosition.AFTER) }
						.subscribe({
							           // The page number advances only after a successful load; on
							           // error the failure is logged and the callback is not
							           // invoked.
							           currentPage++
							           callback.onResult(it)
						           }, Timber::e))
	}

	/** Previous pages are not loaded */
	override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<RecyclerItem>) {}

	/** Get list item key */
	override fun getKey(item: RecyclerItem) = item.id

	private fun addSeparatorsIntoTheList(items: List<RecyclerItem>,
	                                     loadPosition: LoadPosition): List<RecyclerItem> {
		// Example: with the reference in month M and items dated M, M and M-1, only the third item
		// gets a heading, and the reference becomes M-1.
		var date = getSeparatorRef(loadPosition)
		val list = ArrayList<RecyclerItem>()

		// The header is added at most once, at the top of the first page, since separatorId is
		// zero only before any separator in the current cycle.
		if (separatorId == 0L && headerTitle != null) {
			list.add(ListTextSeparator(separatorId++, headerTitle,true))
		}
		for (item in items) {
			val itemDate = dateGetter.invoke(item)
			// Items without a date never trigger a heading and keep the current reference month.
			if (itemDate != null && (itemDate.month != date.month || itemDate.year != date.year)) {
				// The month name is written in full in the app's current language and uppercased
				// with that same locale, then followed by the year.
				val locale = Locale(localisationService.currentLanguage)
				list.add(
						ListTextSeparator(
								separatorId++,
								"${itemDate.month.getDisplayName(TextStyle.FULL, locale).uppercase(locale)} ${itemDate.year}",
								false
						)
				)
				date = itemDate
			}

			list.add(item)
			// Storing the reference after each item lets the next page compare against the last
			// item's month; an empty page leaves it unchanged.
			setSeparatorRef(loadPosition, date)
		}

		return list
	}

	private fun getSeparatorRef(loadPos: LoadPosition) = when (loadPos) {
		LoadPosition.BEFORE -> firstSeparator
		LoadPosition.AFTER -> lastSeparator
	}

	private fun setSeparatorRef(loadPos: LoadPosition, date: ZonedDateTime) {
		when (loadPos) {
			LoadPosition.BEFORE -> firstSeparator = date
			LoadPosition.AFTER -> lastSeparator = date
		}
	}

	enum class LoadPosition {
		BEFORE,
		AFTER
	}

	companion object {
		private const val PAGE_AFTER_INITIAL_LOAD = 4
	}
}
