package com.nordanex.thor.util.extensions

import android.content.Context
import android.text.Html
import android.text.Spanned
import java.text.NumberFormat
import java.text.ParsePosition
import java.util.Locale

/**
 * Spanned text of the HTML; null gives an empty text. With needsBreak, the text's line breaks
 * become HTML line breaks instead of being collapsed.
 */
@Suppress("UNUSED_PARAMETER")
fun String?.fromHtml(needsBreak: Boolean = false, context: Context? = null): Spanned {
    val html = this ?: ""
    return Html.fromHtml(if (needsBreak) html.replace("\n", "<br/>") else html, Html.FROM_HTML_MODE_LEGACY)
}

fun fromHtml(html: String?): Spanned = html.fromHtml()

/**
 * Reads a number written in the device's locale ("1,5" or "1.5" as the locale has it). Throws
 * NumberFormatException when the whole text is not such a number.
 */
fun String.toLocaleAwareFloat(): Float {
    val text = trim()
    val position = ParsePosition(0)
    val number = NumberFormat.getInstance(Locale.getDefault()).parse(text, position)
    if (number == null || position.index != text.length) {
        throw NumberFormatException("Not a number: $this")
    }
    return number.toFloat()
}
