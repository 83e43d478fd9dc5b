package com.nordanex.thor.data.formatters

import com.nordanex.thor.localisation.LocalisationService
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Energy, power and distance as texts in the current locale, e.g. "12.5 kWh", "22 kW", "1.2 km".
 */
@Singleton
class UnitFormatter @Inject constructor(private val localisationService: LocalisationService) {

    fun capacityToString(kWh: Float): Single<String> = format("%.1f kWh", kWh)

    fun powerToString(kW: Float): Single<String> = format("%.0f kW", kW)

    /** The distance is in metres; from 1000 up it is given in km. */
    fun distanceToString(metres: Float): Single<String> =
        if (metres < 1000) format("%.0f m", metres) else format("%.1f km", metres / 1000)

    private fun format(pattern: String, value: Float): Single<String> =
        Single.fromCallable { String.format(localisationService.currentLocale, pattern, value) }
}
