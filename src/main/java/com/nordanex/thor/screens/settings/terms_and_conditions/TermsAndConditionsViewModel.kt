/*
 * Passes the terms screen's state from presenter to view. The terms in force are replayed to each
 * new subscriber, while a page to open goes only to whoever is listening at that moment. Two
 * helpers turn a zoned date into a Date and a Date into relative text.
 */
package com.nordanex.thor.screens.settings.terms_and_conditions

import android.text.format.DateUtils
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.consent.ActiveTerm
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZonedDateTime
import java.util.Date
import javax.inject.Inject

@ScreenScope
class TermsAndConditionsViewModel @Inject constructor() {

    private val termsPolicyRelay = BehaviorRelay.create<ActiveTerm>()
    /**
     * A publish relay keeps no last value, so a view that subscribes again does not reopen the
     * page.
     */
    private val openWebsiteRelay = PublishRelay.create<String>()

    /** The terms in force. */
    fun termsPolicy(): Observable<ActiveTerm> = termsPolicyRelay

    fun termsPolicyUpdated(): Consumer<ActiveTerm> = termsPolicyRelay

    /** A page to open in the browser. */
    fun openWebsite(): Observable<String> = openWebsiteRelay

    fun openWebsiteUpdated(): Consumer<String> = openWebsiteRelay
}

/**
 * The conversion goes through the Instant, so the moment is kept and the zone is dropped.
 */
internal fun ZonedDateTime.toDateTime(): Date = DateTimeUtils.toDate(toInstant())

/** How long before now the date is, e.g. "3 days ago". */
internal fun Date.ago(): CharSequence =
    DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
