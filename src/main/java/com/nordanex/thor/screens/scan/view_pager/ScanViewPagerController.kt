package com.nordanex.thor.screens.scan.view_pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.support.RouterPagerAdapter
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseBindingController
import com.nordanex.thor.databinding.ScreenScanViewpagerBinding
import com.nordanex.thor.screens.scan.ScanCallback
import com.nordanex.thor.screens.scan.camera.ScanCameraController
import com.nordanex.thor.screens.scan.scanner_form.ScannerFormController
import com.nordanex.thor.screens.scan.scanner_form.ScannerFormData
import javax.inject.Inject

/**
 * Reads a code with the camera, or as the user types it on the second page. The code goes to the
 * callback that opened the scanner; without one, it names the charger to start charging at.
 */
class ScanViewPagerController(bundle: Bundle) : BaseBindingController<ScreenScanViewpagerBinding>(bundle), ScanResultListener {

    private var callback: ScanCallback? = null

    @Inject
    lateinit var presenter: ScanPresenter

    override val layoutRes = R.layout.screen_scan_viewpager

    private val formData: ScannerFormData get() = args.getParcelable(FORM_DATA_KEY)!!

    private val pagerAdapter = object : RouterPagerAdapter(this) {
        override fun configureRouter(router: Router, position: Int) {
            if (!router.hasRootController()) {
                router.setRoot(RouterTransaction.with(
                    if (position == 0) ScanCameraController() else ScannerFormController.newInstance(formData, this@ScanViewPagerController)))
            }
        }

        override fun getCount() = 2
    }

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup) =
        ScreenScanViewpagerBinding.inflate(inflater, container, false)

    override fun onViewBound(binding: ScreenScanViewpagerBinding) {
        binding.viewPager.adapter = pagerAdapter
    }

    override fun onResult(value: String) {
        val callback = targetController as? ScanCallback ?: callback
        if (callback != null) presenter.onValueScanned(value, callback) else presenter.onChargerCodeScanned(value)
    }

    companion object {
        private const val FORM_DATA_KEY = "scanFormDataKey"

        fun newInstance(formData: ScannerFormData, callback: ScanCallback?) =
            ScanViewPagerController(Bundle().apply { putParcelable(FORM_DATA_KEY, formData) }).apply {
                // A screen is found again as the target after a restore; another callback lives as
                // long as this screen.
                if (callback is Controller) targetController = callback else this.callback = callback
            }
    }
}
