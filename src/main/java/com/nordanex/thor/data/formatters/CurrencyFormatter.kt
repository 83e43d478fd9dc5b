/*
 * Formats amounts with the currency text taken from the app's string resources.
 */
package com.nordanex.thor.data.formatters

import android.content.Context
import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Amounts in the currency the backend bills in (config.xml's currency), e.g. "12.50 EUR".
 */
@Singleton
class CurrencyFormatter @Inject constructor(
    private val context: Context,
    private val localisationService: LocalisationService
) {
    /**
     * The current locale picks the decimal separator, so 12.5 becomes 12,50 in a locale that uses
     * a decimal comma.
     */
    fun format(amount: Double): String =
        String.format(localisationService.currentLocale, "%.2f %s", amount, getCurrency())

    /**
     * Read from resources on each call.
     */
    fun getCurrency(): String = context.getString(R.string.currency)
}
