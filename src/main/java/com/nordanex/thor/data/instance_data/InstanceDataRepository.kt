/*
 * Serves the instance settings from memory when they are present, and otherwise from one request
 * whose answer is stored. loadedInstanceData reads the same field synchronously.
 */
package com.nordanex.thor.data.instance_data

import com.nordanex.thor.data.dusky_public.DuskyPublicRequester
import com.nordanex.thor.model.InstanceData
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton

/**
 * The backend instance's settings, loaded once and then kept for the app's life.
 */
@Singleton
class InstanceDataRepository @Inject constructor(
    private val duskyPublicRequesterProvider: Provider<DuskyPublicRequester>,
    @Named("network_scheduler") private val scheduler: Scheduler
) {
    /**
     * Volatile, so a value written on the network thread is seen by readers on other threads.
     */
    @Volatile
    private var instanceData: InstanceData? = null

    /** The settings once loaded; null before. */
    val loadedInstanceData: InstanceData? get() = instanceData

    /**
     * concat tries the stored value first. defer reads the field at subscription, not when this
     * method is called. Only when it is empty does the request run, and its answer is stored;
     * firstOrError then takes that single value.
     */
    fun getInstanceData(): Single<InstanceData> =
        Maybe.concat(
            Maybe.defer { instanceData?.let { Maybe.just(it) } ?: Maybe.empty() },
            duskyPublicRequesterProvider.get().getInstanceData().doOnSuccess { instanceData = it }.toMaybe()
        )
            .firstOrError()
            .subscribeOn(scheduler)
}
