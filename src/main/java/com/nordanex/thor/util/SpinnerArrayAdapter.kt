/*
 * An array adapter for spinner entries that also finds an entry by its shown text or by its id,
 * giving the first match or null.
 */
package com.nordanex.thor.util

import android.content.Context
import android.widget.ArrayAdapter

class SpinnerArrayAdapter<T>(context: Context, private val items: List<SpinnerArrayAdapterItem<T>>) :
    ArrayAdapter<SpinnerArrayAdapterItem<T>>(context, android.R.layout.simple_dropdown_item_1line, items) {

    fun findItemByText(text: String): SpinnerArrayAdapterItem<T>? = items.firstOrNull { it.text == text }

    fun getItemById(id: Long): SpinnerArrayAdapterItem<T>? = items.firstOrNull { it.id == id }
}
