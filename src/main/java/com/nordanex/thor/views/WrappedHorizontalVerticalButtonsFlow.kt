package com.nordanex.thor.views

import android.content.Context
import android.util.AttributeSet

/**
 * The buttons flow that wraps: when the buttons do not fit side by side, the one that does not
 * fit moves to the next row.
 */
class WrappedHorizontalVerticalButtonsFlow(context: Context, attrs: AttributeSet?) :
    HorizontalVerticalButtonsFlow(context, attrs) {

    override fun arrange(fitSideBySide: Boolean) {
        setWrapMode(if (fitSideBySide) WRAP_NONE else WRAP_CHAIN)
    }
}
