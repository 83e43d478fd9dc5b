/*
 * Shows a bottom sheet with translated title, message and two buttons, records when it was shown,
 * and stores which button was pressed in SettingsPreferences before leaving for the store page or
 * a new support ticket tied to sessionId. The translation subscriptions live in a
 * CompositeDisposable that is cleared with the view.
 */
package com.nordanex.thor.screens.review

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nordanex.thor.R
import com.nordanex.thor.database.prefs.SettingsPreferences
import com.nordanex.thor.databinding.BottomSheetDialogBinding
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.bodies.support.AddTicketMetadata
import com.nordanex.thor.model.bodies.support.NavigateToAddTicketBody
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.disposables.CompositeDisposable
import java.util.Date

/**
 * Asks, after a charging session, whether the user likes the app: a yes opens the app's page in
 * the store to review it, a no opens a support ticket about the session. The answer and the date
 * decide when the question comes again.
 */
class AppReviewBottomSheet(
    private val localisationService: LocalisationService,
    private val settingsPreferences: SettingsPreferences,
    private val screenNavigator: ScreenNavigator,
    private val sessionId: Long
) : BottomSheetDialogFragment() {

    /**
     * Holds the translate subscriptions so onDestroyView can stop them from writing into views
     * that no longer exist.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetDialogBinding.inflate(inflater, container, false)
        // The show date is written as soon as the view is built, before any answer, so closing the
        // sheet without choosing still counts as shown.
        settingsPreferences.appReviewShowDate = Date()
        binding.ivWarning.visibility = View.GONE
        disposables.addAll(
            localisationService.translate(binding.tvTitle, R.string.app_review_title),
            localisationService.translate(binding.tvBody, R.string.app_review_message),
            localisationService.translate(binding.btnPositive, R.string.app_review_yes_btn),
            localisationService.translate(binding.btnNegative, R.string.app_review_no_btn)
        )
        binding.btnPositive.setOnClickListener {
            settingsPreferences.lastSelectionNegative = false
            // The address is STORE_PAGE followed by this app's package name, so the page opened is
            // this app's own listing.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + requireContext().packageName)))
            dismiss()
        }
        binding.btnNegative.setOnClickListener {
            settingsPreferences.lastSelectionNegative = true
            // The new ticket carries only sessionId in its metadata; its other fields are left
            // blank or null.
            screenNavigator.goToAddSupportTicket(NavigateToAddTicketBody("", null, AddTicketMetadata(sessionId)))
            dismiss()
        }
        return binding.root
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the container usable if the fragment builds its view
        // again.
        disposables.clear()
        super.onDestroyView()
    }

    private companion object {
        const val STORE_PAGE = "https://play.google.com/store/apps/details?id="
    }
}
