package com.nordanex.thor.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.nordanex.thor.databinding.ViewLabelFabBinding

/**
 * A small action button with a label beside it; a tap on either runs the action.
 */
class ViewLabelFab(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding = ViewLabelFabBinding.inflate(LayoutInflater.from(context), this, true)

    fun setLabel(label: String) {
        binding.tvFabLabel.text = label
    }

    fun labelText(): TextView = binding.tvFabLabel

    fun addClickListener(action: () -> Unit) {
        binding.fabChargeFav.setOnClickListener { action() }
        binding.tvFabLabel.setOnClickListener { action() }
    }
}
