/*
 * Shows a bottom sheet with a translated title, body and three buttons. Each button closes the
 * sheet and then runs the callback it was given. The translation subscriptions last as long as the
 * sheet's view.
 */
package com.nordanex.thor.screens.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nordanex.thor.R
import com.nordanex.thor.databinding.BottomSheetAccountLinkBinding
import com.nordanex.thor.localisation.LocalisationService
import io.reactivex.disposables.CompositeDisposable

/**
 * Asks what to do with a federation account that is not linked to an account of the app yet:
 * link it to one (by logging in to it), register, or neither.
 */
class AccountLinkBottomSheetDialog(
    private val localisationService: LocalisationService,
    private val onLoginLinkClicked: () -> Unit,
    private val onRegisterLinkClicked: () -> Unit,
    private val onCancelClicked: () -> Unit
) : BottomSheetDialogFragment() {

    /**
     * Holds the five translation subscriptions of the current view.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: BottomSheetAccountLinkBinding =
            DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_account_link, container, false)
        // Each label follows the translation for its key while subscribed.
        disposables.addAll(
            localisationService.translate(binding.tvTitle, R.string.account_link_title),
            localisationService.translate(binding.tvBody, R.string.account_link_body),
            localisationService.translate(binding.btnLinkAccount, R.string.link_account_btn),
            localisationService.translate(binding.btnRegisterAccount, R.string.register_btn),
            localisationService.translate(binding.btnCancel, R.string.cancel_btn)
        )
        binding.btnLinkAccount.setOnClickListener { dismissWith(onLoginLinkClicked) }
        binding.btnRegisterAccount.setOnClickListener { dismissWith(onRegisterLinkClicked) }
        binding.btnCancel.setOnClickListener { dismissWith(onCancelClicked) }
        return binding.root
    }

    private fun dismissWith(action: () -> Unit) {
        // The dialog is dismissed before the action, so each button ends the dialog even if its
        // action throws.
        dismiss()
        action()
    }

    override fun onDestroyView() {
        // clear, rather than dispose, leaves the container usable, so a view created again can add
        // its subscriptions.
        disposables.clear()
        super.onDestroyView()
    }
}
