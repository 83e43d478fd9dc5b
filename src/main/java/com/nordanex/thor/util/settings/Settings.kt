package com.nordanex.thor.util.settings

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Fixed settings of the app: cache lifetimes (seconds), list paging, and optional services.
 */
@Singleton
class Settings @Inject constructor() {
    val cacheValidityAuthorize: Int = 300
    val cacheValidityConsentsAndTerms: Int = 3600
    val itemsPerPage: Int = 20
    val itemsPerPageInitial: Int = 40

    /** Support offers the chat service. */
    val isZohoSalesIqEnabled: Boolean = true
}
