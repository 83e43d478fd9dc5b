/*
 * Analytics events are only written to the log at info level, with the event's name and the
 * context's package name; nothing else is done with them.
 */
package com.nordanex.thor.util

import android.content.Context
import timber.log.Timber

/**
 * The app's usage analytics: each user action the app tracks is an event, logged with the app's
 * package.
 */
object TealiumHelper {

    /**
     * For example, trackEvent(context, Event.LAUNCH) logs "Analytics event LAUNCH" followed by the
     * package name in brackets.
     */
    fun trackEvent(context: Context, event: Event) {
        Timber.i("Analytics event %s (%s)", event.name, context.packageName)
    }

    /**
     * The log shows each constant's name, so renaming a constant changes the logged text.
     */
    enum class Event {
        LAUNCH,
        WAKE,
        SLEEP,
        LOGIN_CLICK,
        CURRENT_CHARGING,
        CHARGE_LOCATIONS_MAP,
        CHARGE_LOCATIONS_LIST,
        CHARGE_LOCATIONS_FAVOURITES,
        CHARGE_LOCATIONS_EXIT,
        CHARGE_LOCATIONS_PIN,
        CHARGE_LOCATIONS_BOTTOM_PANEL,
        CHARGING_SESSION_EXIT,
        CHARGING_SESSION_STOP,
        CHARGING_SESSION_ADVANCED_VIEW,
        PAYMENT_CARDS_ENTRY,
        PAYMENT_CARDS_EXIT,
        PAYMENT_CARDS_ADD,
        SESSIONS_TAB_SESSIONS,
        SESSIONS_TAB_INVOICES,
        HELPDESK_CONTACT_TAB_HELPDESK,
        HELPDESK_CONTACT_TAB_TICKETS,
        HELPDESK_CONTACT_ADD,
        HELPDESK_CONTACT_EXIT,
        REGISTRATION_CLOSED,
        REGISTRATION_CLICK,
        REGISTRATION_FORM_FIELD_CLICK,
        TERMS_AND_CONDITIONS_ACCEPTED,
        TERMS_AND_CONDITIONS_DECLINED
    }
}
