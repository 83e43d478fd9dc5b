/*
 * Test steps that find a text field of the shown form by its hint, searching every window's views,
 * and type into it.
 */
package com.nordanex.thor.util.custom_form

import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout
import com.nordanex.thor.testing.AppTest

/** The shown form's field with the title. */
fun AppTest.field(title: String): TextInputLayout =
    windows().flatMap { all(it) }.filterIsInstance<TextInputLayout>().first { it.hint == title }

fun AppTest.fill(title: String, text: String) {
    field(title).editText!!.setText(text)
    settle()
}

/**
 * The view followed by all its descendants, depth first.
 */
private fun all(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())
