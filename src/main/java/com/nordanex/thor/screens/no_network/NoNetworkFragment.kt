/*
 * Shows a full-screen dialog whose title, message and retry button text are filled in through
 * LocalisationService. The translation subscriptions live only as long as the view, and a tap on
 * retry only calls networkInterface.onRetry().
 */
package com.nordanex.thor.screens.no_network

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.nordanex.thor.R
import com.nordanex.thor.databinding.FragmentNoNetworkBinding
import com.nordanex.thor.localisation.LocalisationService
import io.reactivex.disposables.CompositeDisposable

/** Covers the app while there is no connection; its button asks [networkInterface] to check again. */
class NoNetworkFragment(
    private val localisationService: LocalisationService,
    private val networkInterface: NetworkInterface
) : DialogFragment() {

    /**
     * Holds the translation subscriptions of the current view only.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNoNetworkBinding.inflate(inflater, container, false)
        // Each translate call returns a subscription that keeps its view's text updated; all three
        // are cleared in onDestroyView so they do not outlive the binding.
        disposables.addAll(
            localisationService.translate(binding.tvTitle, R.string.no_network_title),
            localisationService.translate(binding.tvText, R.string.no_network_message),
            localisationService.translate(binding.btnTryAgain, R.string.retry_btn)
        )
        binding.btnTryAgain.setOnClickListener { networkInterface.onRetry() }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog's window exists, to stretch the dialog over the whole
        // screen; the safe calls skip this when there is no dialog or window.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroyView() {
        // clear() rather than dispose() leaves the container usable for a view that is created
        // again later.
        disposables.clear()
        super.onDestroyView()
    }
}
