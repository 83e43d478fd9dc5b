package com.nordanex.thor.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import com.google.android.material.button.MaterialButton

/**
 * A flow of two buttons side by side, put one above the other when their labels do not fit
 * side by side.
 */
open class HorizontalVerticalButtonsFlow(context: Context, attrs: AttributeSet?) : Flow(context, attrs) {

    /**
     * Arranges the buttons again once their labels are laid out: call it after changing the
     * label of changed.
     */
    open fun rearrangeButtonsIfNeeded(changed: MaterialButton, other: MaterialButton) {
        changed.post {
            val container = parent as? View ?: return@post
            val available = container.width - container.paddingLeft - container.paddingRight
            if (available <= 0) return@post
            arrange(neededWidth(changed) + neededWidth(other) <= available)
        }
    }

    protected open fun arrange(fitSideBySide: Boolean) {
        setOrientation(if (fitSideBySide) HORIZONTAL else VERTICAL)
    }

    /** The width the button takes with its whole label on one line. */
    private fun neededWidth(button: MaterialButton): Int {
        if (button.visibility == View.GONE) return 0
        val params = button.layoutParams as? ViewGroup.MarginLayoutParams
        return button.paint.measureText(button.text.toString()).toInt() +
                button.paddingLeft + button.paddingRight +
                (button.icon?.intrinsicWidth ?: 0) + button.iconPadding +
                (params?.leftMargin ?: 0) + (params?.rightMargin ?: 0)
    }
}
