package com.nordanex.thor.screens.settings

import com.nordanex.thor.model.settings.NotificationSetting
import com.kokaba.poweradapter.item.RecyclerItem

/**
 * A row of settings: a titled group of settings, each with its services, or an inline group of
 * one setting (e.g. a consent) with its description.
 */
class ListItemSettingsGroup(
    internal val id: Long,
    val title: String,
    val desc: String?,
    val isInlineGroup: Boolean,
    val settings: List<Pair<NotificationSetting, List<NotificationSetting>>>
) : RecyclerItem {
    override fun getId(): Long = id

    override fun renderKey(): String = "ListItemSettingsGroup"
}
