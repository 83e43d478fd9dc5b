package com.nordanex.thor.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import com.nordanex.thor.util.extensions.toLocaleAwareFloat

/**
 * A text field that shows a unit after its text (the suffix), can be made read-only, and tells
 * whether its text is a number.
 */
class ExtendedTextInputEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {
    private var suffix = ""

    fun setSuffix(suffix: String) {
        this.suffix = suffix
        invalidate()
    }

    fun setEdittable(isEdittable: Boolean) {
        isFocusable = isEdittable
        isFocusableInTouchMode = isEdittable
        isCursorVisible = isEdittable
        isLongClickable = isEdittable
    }

    /** True when the text is a number in the device's locale. */
    fun isFloat(): Boolean = try {
        text.toString().toLocaleAwareFloat()
        true
    } catch (e: NumberFormatException) {
        false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (suffix.isEmpty() || text.isNullOrEmpty()) return
        paint.color = currentTextColor
        val x = compoundPaddingLeft + paint.measureText(text.toString()) + paint.measureText(" ")
        canvas.drawText(suffix, x, baseline.toFloat(), paint)
    }
}
