package com.nordanex.thor.util.extensions

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Duration
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.temporal.ChronoUnit
import java.util.Date
import java.util.Locale

/** The duration as hours, minutes and seconds, e.g. "1:05:09". */
fun Duration.format(): String {
    val seconds = seconds
    return String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
}

fun ZonedDateTime.toZonedLocalizedDateTime(style: FormatStyle, locale: Locale): String =
    inDeviceZone().format(DateTimeFormatter.ofLocalizedDateTime(style).withLocale(locale))

fun ZonedDateTime.toZonedLocalizedDate(style: FormatStyle, locale: Locale): String =
    inDeviceZone().format(DateTimeFormatter.ofLocalizedDate(style).withLocale(locale))

fun ZonedDateTime.toZonedLocalizedTime(style: FormatStyle, locale: Locale): String =
    inDeviceZone().format(DateTimeFormatter.ofLocalizedTime(style).withLocale(locale))

/** The same instant on the device's clock. */
private fun ZonedDateTime.inDeviceZone(): ZonedDateTime = withZoneSameInstant(ZoneId.systemDefault())

/**
 * Whole weeks from start to end, counted on the calendar of the device's zone. The first date
 * is the moment of the check.
 */
@Suppress("UNUSED_PARAMETER")
fun weeksBetween(now: Date, start: Date, end: Date): Long {
    val zone = ZoneId.systemDefault()
    return ChronoUnit.WEEKS.between(
        DateTimeUtils.toInstant(start).atZone(zone),
        DateTimeUtils.toInstant(end).atZone(zone)
    )
}
