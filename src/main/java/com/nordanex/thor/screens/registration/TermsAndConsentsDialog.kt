/*
 * Shows the terms text rendered from HTML with accept and decline buttons labelled by the caller,
 * and reports the user's answer through TermsAndConsentsDialogListener.
 */
package com.nordanex.thor.screens.registration

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import com.nordanex.thor.databinding.DialogTermsAndConsentsBinding
import com.nordanex.thor.util.extensions.fromHtml

/**
 * Receives the answer from TermsAndConsentsDialog; each callback runs after the dialog has been
 * dismissed.
 */
interface TermsAndConsentsDialogListener {
    fun onAccept()

    fun onDecline()
}

/**
 * The terms and consents (HTML) that registering asks the user to accept, with the accept and
 * decline buttons; either answer closes it.
 */
class TermsAndConsentsDialog(
    context: Context,
    private val message: String?,
    private val ok: String,
    private val cancel: String,
    private val listener: TermsAndConsentsDialogListener
) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogTermsAndConsentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvMessage.text = message.fromHtml()
        binding.btnAccept.text = ok
        binding.btnDecline.text = cancel
        // Dismissal comes first, so the listener runs with this dialog already closing.
        binding.btnAccept.setOnClickListener {
            dismiss()
            listener.onAccept()
        }
        binding.btnDecline.setOnClickListener {
            dismiss()
            listener.onDecline()
        }
    }
}
