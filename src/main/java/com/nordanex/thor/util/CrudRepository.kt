package com.nordanex.thor.util

import io.reactivex.Single

/**
 * Pages of items of one kind, fetched from the backend and kept until cleaned.
 */
interface CrudRepository<T> {
    /** The page (counted from 1) of pageSize items. */
    fun get(pageSize: Int, page: Int): Single<List<T>>

    /** Drops the kept items, so the next pages are fetched anew. */
    fun clean()

    /** Replaces the kept item that has the same id. */
    fun updateItem(item: T)
}
