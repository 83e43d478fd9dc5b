package com.nordanex.thor.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.nordanex.thor.R
import com.nordanex.thor.databinding.ViewLabelFabStatusBinding
import com.nordanex.thor.screens.charging.current_v3.timings.CurrentChargingStatus

/**
 * The action button of the running charging session, with a label beside it and a dot in the
 * colour of the session's state.
 */
class ViewLabelFabStatus(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding = ViewLabelFabStatusBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.ivChargingStatus.setImageResource(R.drawable.ic_status_dot)
    }

    fun setLabel(label: String) {
        binding.tvFabLabel.text = label
    }

    fun setState(session: CurrentChargingStatus) {
        binding.ivChargingStatus.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, session.colorRes))
    }
}
