/*
 * Describes one status popup by its type and either a plain message or a string resource, with
 * shared loading, success and error instances.
 */
package com.nordanex.thor.screens.status_indicators

import androidx.annotation.StringRes
import com.nordanex.thor.R

/** A short status message shown over the screens: a text, or a string resource to translate. */
class Popup(
    val popupType: PopupType,
    val message: String? = null,
    @StringRes messageRes: Int? = null,
    @StringRes errorResId: Int? = null
) {
    /**
     * A bare Int is taken as messageRes.
     */
    constructor(popupType: PopupType, @StringRes message: Int) : this(popupType, messageRes = message)

    /**
     * errorResId fills in only when messageRes is null, so when both are given, messageRes wins.
     */
    @StringRes
    val messageRes: Int? = messageRes ?: errorResId

    companion object {
        @JvmField
        val GENERAL_LOADING = Popup(PopupType.LOADING, messageRes = R.string.popup_loading)
        @JvmField
        val GENERAL_SUCCESS = Popup(PopupType.SUCCESS, messageRes = R.string.popup_success)
        @JvmField
        val GENERAL_ERROR = Popup(PopupType.ERROR, messageRes = R.string.popup_error)
    }
}
