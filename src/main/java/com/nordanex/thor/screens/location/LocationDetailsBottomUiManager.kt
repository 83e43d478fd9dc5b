/*
 * Holds the sheet's open flag in a relay that outlives the view. Each time the view enters scope,
 * the sheet and its arrow are set from the flag, and settled state changes write the flag back and
 * reach an optional listener. The flag is saved to and read from a bundle. colapse lets a back
 * press close the sheet before leaving.
 */
package com.nordanex.thor.screens.location

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.R
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.ScreenLifecycleTask
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The location details sheet (bottom_sheet_location, included as location_bottom_sheet): a tap on
 * its title opens or closes it, and its state survives the view.
 */
@ScreenScope
class LocationDetailsBottomUiManager @Inject constructor() : ScreenLifecycleTask(), LocationHeaderRendererBottomSheetSource {

    interface BottomSheetStateChangedListener {
        fun bottomSheetStateChanged(expanded: Boolean)
    }

    /**
     * Starts closed; each bottomSheetOpen subscriber gets the current value first.
     */
    private val openRelay = BehaviorRelay.createDefault(false)
    private var listener: BottomSheetStateChangedListener? = null
    private var behavior: BottomSheetBehavior<View>? = null

    override fun onEnterScope(view: View) {
        val sheet = view.findViewById<View>(R.id.location_bottom_sheet)
        val arrow = sheet.findViewById<View>(R.id.iv_location_details_arrow)
        arrow.rotation = if (openRelay.value == true) 180f else 0f
        behavior = BottomSheetBehavior.from(sheet).apply {
            state = if (openRelay.value == true) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Dragging and settling states are skipped, so the flag and the listener see
                    // only finished opens and closes.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        val expanded = newState == BottomSheetBehavior.STATE_EXPANDED
                        openRelay.accept(expanded)
                        listener?.bottomSheetStateChanged(expanded)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // The arrow follows the drag: offset 0 (closed) gives 0°, 0.5 gives 90°, and 1
                    // (open) gives 180°.
                    arrow.rotation = 180 * slideOffset
                }
            })
        }
        sheet.findViewById<View>(R.id.tv_location_details).setOnClickListener {
            // The toggle reads the flag, which changes only once the sheet has settled.
            behavior?.state = if (openRelay.value == true) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onExitScope() {
        // Dropping the behaviour releases the old view; the flag stays for the next entry.
        behavior = null
    }

    override fun bottomSheetOpen(): Observable<Boolean> = openRelay

    fun setListener(listener: BottomSheetStateChangedListener?) {
        this.listener = listener
    }

    fun reloadSavedState(bundle: Bundle?) {
        // A bundle without the key reads as closed.
        bundle?.let { openRelay.accept(it.getBoolean(EXPANDED_KEY)) }
    }

    fun putStateIntoBundle(bundle: Bundle) {
        bundle.putBoolean(EXPANDED_KEY, openRelay.value == true)
    }

    /**
     * Closes an open sheet; false when it was closed already.
     */
    fun colapse(): Boolean {
        if (openRelay.value != true) return false
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        return true
    }

    companion object {
        private const val EXPANDED_KEY = "location_bottom_sheet_expanded"
    }
}
