package com.nordanex.thor.screens.scan.camera

import android.view.View
import android.widget.TextView
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController

/**
 * The camera page of the scanner. The camera is a device this build does not drive: the page
 * shows where its picture goes, and the code is typed on the next page.
 */
class ScanCameraController : BaseController() {

    override fun layoutRes(): Int = R.layout.screen_scan_camera

    override fun onViewBound(view: View) {
        bindTranslate(view.findViewById<TextView>(R.id.tv_scan_hint), R.string.scan_camera_hint)
    }
}
