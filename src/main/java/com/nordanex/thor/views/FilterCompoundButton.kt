package com.nordanex.thor.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.nordanex.thor.databinding.ViewFilterButtonBinding

/**
 * The filters button: its icon shows as selected while filters are applied.
 */
class FilterCompoundButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding = ViewFilterButtonBinding.inflate(LayoutInflater.from(context), this, true)

    var isChecked: Boolean = false
        set(value) {
            field = value
            binding.ivFilter.isSelected = value
        }
}
