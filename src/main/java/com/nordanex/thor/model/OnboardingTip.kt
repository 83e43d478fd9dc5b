/*
 * One onboarding tip from JSON, usable as a list row keyed by its Id; the image may be absent.
 */
package com.nordanex.thor.model

import com.kokaba.poweradapter.item.RecyclerItem
import com.squareup.moshi.Json

data class OnboardingTip(
    @Json(name = "Id") internal val id: Long,
    @Json(name = "Title") val title: String,
    @Json(name = "Description") val description: String,
    @Json(name = "Image") val image: String?
) : RecyclerItem {
    override fun getId(): Long = id

    override fun renderKey(): String = "OnboardingTip"
}
