package com.nordanex.thor.networking

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.ZonedDateTime

/**
 * Dates travel as ISO-8601 texts with their offset, e.g. "2024-03-01T10:15:30+01:00".
 */
class ZonedDateTimeAdapter {
    @ToJson
    fun toJson(value: ZonedDateTime): String = value.toOffsetDateTime().toString()

    @FromJson
    fun fromJson(value: String): ZonedDateTime = ZonedDateTime.parse(value)
}
