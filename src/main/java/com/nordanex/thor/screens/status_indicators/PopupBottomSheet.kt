/*
 * Builds a bottom sheet view in code, a spinner over centred text, and fills it from the current
 * Popup. A popup given before the view exists is stored and shown once onViewCreated runs. Each
 * new popup cancels the previous translation and auto-dismiss job. The text comes from a live
 * translation binding when a resource is set, and otherwise from the plain message.
 */
package com.nordanex.thor.screens.status_indicators

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shows one [Popup] at a time: a loading popup stays until it is changed or dismissed, a success
 * or error popup goes away by itself after a delay.
 */
class PopupBottomSheet(private val localisationService: LocalisationService) : BottomSheetDialogFragment() {

    var popup: Popup? = null
        private set
    private var text: TextView? = null
    private var progress: ProgressBar? = null
    private var translation: Disposable? = null
    private var dismissJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Converts 16 dp to pixels: at density 2.0 the padding is 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        progress = ProgressBar(inflater.context)
        text = TextView(inflater.context).apply { gravity = Gravity.CENTER }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(progress)
            addView(text)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        popup?.let { display(it) }
    }

    /** Shows [popup] in this sheet, in place of the one before. */
    fun display(popup: Popup) {
        this.popup = popup
        // popup is saved before this early return, so a call made before onCreateView is not lost.
        val text = text ?: return
        translation?.dispose()
        dismissJob?.cancel()
        // A loading sheet cannot be dismissed by back or by a tap outside it.
        isCancelable = popup.popupType != PopupType.LOADING
        progress?.visibility = if (popup.popupType == PopupType.LOADING) View.VISIBLE else View.GONE
        text.setTextColor(ContextCompat.getColor(text.context, when (popup.popupType) {
            PopupType.ERROR -> R.color.popup_error
            PopupType.SUCCESS -> R.color.popup_success
            PopupType.LOADING -> R.color.popup_loading
        }))
        // messageRes takes priority, and message is used only when it is null.
        val res = popup.messageRes
        if (res != null) translation = localisationService.bindTranslation(res) { text.text = it }
        else text.text = popup.message
        if (popup.popupType != PopupType.LOADING) {
            // Launched in the fragment's lifecycle scope, so it is cancelled with the fragment or
            // by the next display call.
            dismissJob = lifecycleScope.launch { dismissAfterDelay() }
        }
    }

    override fun onDestroyView() {
        // The views are released here, but popup is kept for the next onViewCreated.
        translation?.dispose()
        text = null
        progress = null
        super.onDestroyView()
    }
}
