/*
 * Shows one point of interest on a details screen. The Poi comes from injection, and newInstance
 * places a Poi in the arguments bundle under POI_KEY. After the view is created, populatePoi fills
 * in the image, title, address, distance, optional phone and working hours, and the description.
 * It also wires the navigate button and, when a valid link exists, the visit-page button, and both
 * hand their actions to the presenter. Labels are translated through bindTranslate, and the
 * distance text arrives asynchronously through the controller's disposables.
 */
package com.nordanex.thor.screens.poi_details

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import butterknife.BindView
import com.bluelinelabs.conductor.Controller
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.data.formatters.UnitFormatter
import com.nordanex.thor.model.Poi
import com.nordanex.thor.util.GlideApp
import com.nordanex.thor.util.extensions.distanceToString
import com.nordanex.thor.views.LabeledTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject

class PoiDetailsController(bundle: Bundle) : BaseController(bundle) {

    @Inject
    lateinit var presenter: PoiDetailsPresenter

    @Inject
    lateinit var unitFormatter: UnitFormatter

    @Inject
    lateinit var poi: Poi

    @BindView(R.id.iv_poi)
    lateinit var poiImage: ImageView
    @BindView(R.id.tv_name)
    lateinit var nameText: TextView
    @BindView(R.id.tv_address)
    lateinit var addressText: TextView
    @BindView(R.id.fab_navigate)
    lateinit var navigateFab: FloatingActionButton
    @BindView(R.id.ltv_first)
    lateinit var firstLabeledText: LabeledTextView
    @BindView(R.id.ltv_second)
    lateinit var secondLabeledText: LabeledTextView
    @BindView(R.id.ltv_third)
    lateinit var workinghoursLabeledText: LabeledTextView
    @BindView(R.id.tv_description)
    lateinit var descriptionText: TextView
    @BindView(R.id.btn_visit)
    lateinit var visitButton: MaterialButton

    /**
     * Only the first and second labeled rows are listed. The working-hours row is handled on its
     * own.
     */
    private lateinit var fields: List<LabeledTextView>

    override fun layoutRes(): Int {
        return R.layout.screen_poi_details
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedViewState)
        // The list reads the bound lateinit views, so it is built only after the view has been
        // created.
        fields = listOf(firstLabeledText, secondLabeledText)
        populatePoi(poi)
        return view
    }

    private fun populatePoi(poi: Poi) {
        GlideApp.with(poiImage).load(poi.image).into(poiImage)
        nameText.text = poi.title
        addressText.text = poi.address.simplified
        bindTranslate(firstLabeledText.findViewById(R.id.tv_label), R.string.distance)
        // The distance text is set in a callback, not returned, and the work is tracked in
        // disposables.
        distanceToString(disposables, unitFormatter, poi.distance) {
            firstLabeledText.findViewById<TextView>(R.id.tv_value).text = it
        }

        // startIdx marks the first unused row to hide. With a phone, row 1 is filled and startIdx
        // is 2, so the loop over 2 until 2 hides nothing. Without a phone, startIdx stays 1 and
        // row 1 is hidden.
        var startIdx = 1
        if (!poi.phone.isNullOrBlank()) {
            startIdx = 2
            fields[1].let { view ->
                bindTranslate(view.findViewById(R.id.tv_label), R.string.phone)
                view.findViewById<TextView>(R.id.tv_value).text = poi.phone
                view.isVisible = true
                // Linkify makes the phone number in the value text a tappable link.
                Linkify.addLinks(view.findViewById<TextView>(R.id.tv_value), Linkify.PHONE_NUMBERS)
                view.findViewById<TextView>(R.id.tv_value).linksClickable = true
            }
        }
        for (idx in startIdx until fields.size) {
            fields[idx].isVisible = false
        }

        // A blank or null working time leaves that row's visibility as the layout sets it.
        if (!poi.workingTime.isNullOrBlank()) {
            workinghoursLabeledText.let {
                bindTranslate(it.findViewById(R.id.tv_label), R.string.working_time)
                it.findViewById<TextView>(R.id.tv_value).text = poi.workingTime
                it.isVisible = true
            }
        }

        // Navigation
        navigateFab.show()
        navigateFab.setOnClickListener {
            // Without coords a tap does nothing. Note that navigate receives longitude before
            // latitude.
            poi.coords?.let {
                presenter.navigate(it.longitude, it.latitude)
            }
        }

        descriptionText.text = poi.description

        // Visit
        val uri = poi.uri
        // For a null or invalid uri, the button gets no click listener and no translated label.
        if (uri != null && URLUtil.isValidUrl(uri)) {
            visitButton.setOnClickListener {
                presenter.onVisitPageClicked(uri)
            }
            bindTranslate(visitButton, R.string.visit_page_btn)
        }
    }

    companion object {
        const val POI_KEY = "poi"

        /**
         * The Poi is stored as a Parcelable under POI_KEY in a fresh arguments bundle.
         */
        fun newInstance(poi: Poi): Controller {
            val args = Bundle()
            args.putParcelable(POI_KEY, poi)
            return PoiDetailsController(args)
        }
    }
}
