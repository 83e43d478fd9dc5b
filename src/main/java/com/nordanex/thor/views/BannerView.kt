/*
 * Inflates its layout into itself and forwards the two button clicks to callbacks that are set
 * afterwards. The listeners are installed once and read the callback fields at click time, so
 * callbacks can be set or replaced at any point, and clicks before that do nothing. Relabelling a
 * button asks the buttons flow to check again whether both buttons fit on one row.
 */
package com.nordanex.thor.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.nordanex.thor.databinding.BannerViewBinding

/**
 * A banner with an icon, a message, an action button, a dismiss button and a do-not-show-again
 * check box. Dismissing reports whether the box was checked.
 */
class BannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding = BannerViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var dismissCallback: ((withDoNotShowAgain: Boolean) -> Unit)? = null
    private var actionCallback: (() -> Unit)? = null

    init {
        // Passing null to setDismissCallback turns the dismiss button into a no-op.
        binding.btnDismiss.setOnClickListener { dismissCallback?.invoke(binding.cbDoNotAskAgain.isChecked) }
        binding.btnBannerAction.setOnClickListener { actionCallback?.invoke() }
    }

    fun setDismissCallback(callback: ((withDoNotShowAgain: Boolean) -> Unit)?) {
        dismissCallback = callback
    }

    fun setActionCallback(callback: () -> Unit) {
        actionCallback = callback
    }

    fun setDismissBtnText(text: String) {
        binding.btnDismiss.text = text
        // The relabelled button goes first; the other one is measured too, since the choice
        // depends on both widths.
        binding.fButtons.rearrangeButtonsIfNeeded(binding.btnDismiss, binding.btnBannerAction)
    }

    fun setActionBtnText(text: String) {
        binding.btnBannerAction.text = text
        binding.fButtons.rearrangeButtonsIfNeeded(binding.btnBannerAction, binding.btnDismiss)
    }

    fun setDoNotShowAgainText(text: String) {
        binding.cbDoNotAskAgain.text = text
    }

    fun setMessage(message: String) {
        binding.tvBannerMessage.text = message
    }

    fun setIcon(@DrawableRes res: Int) {
        binding.ivIcon.setImageResource(res)
    }
}
