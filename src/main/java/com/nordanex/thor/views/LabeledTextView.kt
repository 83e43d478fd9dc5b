/*
 * Inflates the label-and-value layout into this frame through its view binding, attached at once,
 * and adds no behaviour of its own.
 */
package com.nordanex.thor.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.nordanex.thor.databinding.LabeledTextViewBinding

/**
 * A value under its label (tv_label, tv_value).
 */
class LabeledTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        LabeledTextViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
