/*
 * Holds the banner the presenter chose, as its type paired with the text for the message's
 * placeholder.
 */
package com.nordanex.thor.ui.banners

import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.enums.BannerType
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * The banner to show, with the data of its message.
 */
@ScreenScope
class BannerViewModel @Inject constructor() {

    /**
     * BehaviorRelay replays the latest pair to each new subscriber, so a view that subscribes
     * after the presenter's push still gets the banner.
     */
    private val bannerRelay = BehaviorRelay.create<Pair<BannerType, String>>()

    fun banner(): Observable<Pair<BannerType, String>> = bannerRelay
    fun bannerUpdated(): Consumer<Pair<BannerType, String>> = bannerRelay
}
