package com.nordanex.thor.util.settings

import com.nordanex.thor.data.instance_data.InstanceDataRepository
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Fixed settings of the app: cache lifetimes (seconds), list paging, and optional services.
 */
@Singleton
class Settings @Inject constructor(private val instanceDataRepository: Provider<InstanceDataRepository>) {
    val cacheValidityAuthorize: Int = 300
    val cacheValidityConsentsAndTerms: Int = 3600
    val itemsPerPage: Int = 20
    val itemsPerPageInitial: Int = itemsPerPage * 3

    /** Support offers the chat service, where the backend instance enables it. */
    val isZohoSalesIqEnabled: Boolean
        get() = instanceDataRepository.get().loadedInstanceData?.zohoSalesIqEnabled == true
}
