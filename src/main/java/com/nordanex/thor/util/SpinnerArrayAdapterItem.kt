package com.nordanex.thor.util

/**
 * An entry of a MaterialSpinner: the value, the text shown for it and the value's id.
 */
class SpinnerArrayAdapterItem<T>(val value: T, val text: String, private val idGetter: () -> Number) {
    val id: Long
        get() = idGetter().toLong()

    /** The dropdown shows this text. */
    override fun toString(): String = text
}
