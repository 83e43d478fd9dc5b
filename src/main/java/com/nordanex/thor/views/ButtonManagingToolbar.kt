package com.nordanex.thor.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar

/**
 * A toolbar that takes image buttons at its end.
 */
class ButtonManagingToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    /** Adds a borderless image button with the icon at the toolbar's end and returns it. */
    fun addImageButton(@DrawableRes res: Int): ImageButton {
        val button = ImageButton(context, null, androidx.appcompat.R.attr.toolbarNavigationButtonStyle)
        button.setImageResource(res)
        addView(button, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END))
        return button
    }
}
