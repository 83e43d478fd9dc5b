/*
 * Shows a title and up to two buttons in a bottom sheet, with a warning icon for important
 * questions. The constructor folds its synonym arguments into one title and two button texts, and
 * onCreateView fills the layout from them. Callbacks are not passed in. Each register function
 * adds a listener to a FragmentManager, never removed, that hands its callback to each later
 * BottomSheetAlertDialog attaching there. The buttons and onCancel then call whatever was set.
 */
package com.nordanex.thor.screens.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nordanex.thor.databinding.BottomSheetDialogBinding

/**
 * A question in a bottom sheet with up to two buttons. The callers' several names for the title
 * and the two button texts are synonyms; a button without a text is hidden. The actions are
 * registered on the fragment manager and reach the next sheet that attaches to it.
 */
class BottomSheetAlertDialog(
    private val severity: Severity,
    title: String? = null,
    positiveText: String? = null,
    negativeText: String? = null,
    cancelLabel: String? = null,
    confirmLabel: String? = null,
    negativeLabel: String? = null,
    positiveLabel: String? = null,
    titleText: String? = null,
    positiveBtnText: String? = null,
    negativeBtnText: String? = null
) : BottomSheetDialogFragment() {

    private val title = title ?: titleText
    /**
     * The first non-null text in this order wins: with positiveText "OK" and confirmLabel "Yes",
     * the button reads "OK". With none set, the button is hidden.
     */
    private val positive = positiveText ?: confirmLabel ?: positiveLabel ?: positiveBtnText
    private val negative = negativeText ?: cancelLabel ?: negativeLabel ?: negativeBtnText

    /**
     * Set only by the register functions when the dialog attaches. Until then a tap only
     * dismisses.
     */
    private var positiveCallback: (() -> Unit)? = null
    private var negativeCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetDialogBinding.inflate(inflater, container, false)
        binding.tvTitle.text = title
        // The body is never shown; no argument supplies body text.
        binding.tvBody.visibility = View.GONE
        binding.ivWarning.visibility = if (severity == Severity.IMPORTANT) View.VISIBLE else View.GONE
        binding.btnPositive.showText(positive) { positiveCallback?.invoke() }
        binding.btnNegative.showText(negative) { negativeCallback?.invoke() }
        return binding.root
    }

    private fun TextView.showText(text: String?, action: () -> Unit) {
        this.text = text
        // Only a null text hides the button; an empty one still shows.
        visibility = if (text == null) View.GONE else View.VISIBLE
        setOnClickListener {
            action()
            // Every button closes the sheet after its action; a dismiss like this does not call
            // onCancel.
            dismiss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back or a tap outside cancels; the cancel callback runs after the base class handles it.
        cancelCallback?.invoke()
    }

    companion object {
        enum class Severity {
            IMPORTANT
        }

        fun registerPositiveCallback(manager: FragmentManager, callback: () -> Unit) =
            onAttach(manager) { it.positiveCallback = callback }

        fun registerNegativeCallback(manager: FragmentManager, callback: () -> Unit) =
            onAttach(manager) { it.negativeCallback = callback }

        fun registerCancelCallback(manager: FragmentManager, callback: () -> Unit) =
            onAttach(manager) { it.cancelCallback = callback }

        private fun onAttach(manager: FragmentManager, set: (BottomSheetAlertDialog) -> Unit) =
            manager.addFragmentOnAttachListener { _, fragment ->
                if (fragment is BottomSheetAlertDialog) set(fragment)
            }
    }
}
