/*
 * Shows one booking's address, charge point, connector and time range, and hands every button tap
 * to BookingDetailsPresenter. The content comes from the injected Booking. onViewBound sets labels
 * and listeners once for each view, and onAttach fills the booking fields on every attach. The
 * LocationDetailsBottomUiManager shares state with this screen: onCreateView restores that state,
 * onSaveViewState writes it, and expand or collapse changes reach this controller only between
 * onAttach and onDetach. When the edit screen reports new times through onBookingChanged, the
 * booking is replaced and the time fields are drawn again.
 */
package com.nordanex.thor.screens.booking.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.bluelinelabs.conductor.Controller.RetainViewMode

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.model.booking.Booking
import com.nordanex.thor.screens.booking.create.CreateBookingController
import com.nordanex.thor.screens.location.LocationDetailsBottomUiManager
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.ui.mappers.ConnectorToImageMapper
import com.nordanex.thor.util.GlideApp
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.toZonedLocalizedDateTime
import com.nordanex.thor.views.LabeledTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource

import javax.inject.Inject

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.FormatStyle

/**
 * onEditClicked receives this controller, so the edit screen has a BookingChangedListener to call
 * back once the times are changed.
 */
class BookingDetailsController(bundle: Bundle) : BaseController(bundle),
    LocationDetailsBottomUiManager.BottomSheetStateChangedListener,
    CreateBookingController.BookingChangedListener {

    @BindView(R.id.tv_address)
    lateinit var addressText: TextView

    @BindView(R.id.tv_charge_point)
    lateinit var chargePointText: TextView

    @BindView(R.id.tv_charge_point_label)
    lateinit var chargePointLabelText: TextView

    @BindView(R.id.iv_connector_icon)
    lateinit var connectorImage: ImageView

    @BindView(R.id.tv_connector)
    lateinit var connectorText: TextView

    @BindView(R.id.tv_connector_label)
    lateinit var connectorLabelText: TextView

    @BindView(R.id.ltv_from)
    lateinit var fromLtv: LabeledTextView

    @BindView(R.id.ltv_to)
    lateinit var toLtv: LabeledTextView

    @BindView(R.id.tv_select_message)
    lateinit var messageText: TextView

    @BindView(R.id.fab_navigate)
    lateinit var navigateBtn: FloatingActionButton

    @BindView(R.id.tv_location_details)
    lateinit var locationDetailsText: TextView

    @BindView(R.id.btn_start_charging)
    lateinit var startBtn: MaterialButton

    @BindView(R.id.btn_cancel)
    lateinit var cancelBtn: MaterialButton

    @BindView(R.id.btn_edit)
    lateinit var editBtn: MaterialButton

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.list)
    lateinit var list: RecyclerView

    /**
     * Declared as var because onBookingChanged swaps in an edited copy, and later reads in setTime
     * use that copy.
     */
    @Inject
    lateinit var booking: Booking

    @Inject
    lateinit var privateRepository: DuskyPrivateRepository

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var presenter: BookingDetailsPresenter

    @Inject
    lateinit var bottomSheetManager: LocationDetailsBottomUiManager

    @Inject
    lateinit var connectorToImageMapper: ConnectorToImageMapper

    @Inject
    lateinit var poisDataSource: RecyclerDataSource

    init {
        // The views stay while the edit screen covers this one, so that onBookingChanged can set the new times.
        retainViewMode = RetainViewMode.RETAIN_DETACH
    }

    /**
     * Each LabeledTextView holds its own tv_label and tv_value children, so the caption is looked
     * up inside that view; the value children are filled later in setTime.
     */
    override fun onViewBound(view: View) {
        val fromTextLabel = fromLtv.findViewById<TextView>(R.id.tv_label)
        bindTranslate(fromTextLabel, R.string.from)
        val toTextLabel = toLtv.findViewById<TextView>(R.id.tv_label)
        bindTranslate(toTextLabel, R.string.to)
        bindTranslate(messageText, R.string.pick_this_connector)
        bindTranslate(chargePointLabelText, R.string.charge_point)
        bindTranslate(connectorLabelText, R.string.connector)
        bindTranslate(cancelBtn, R.string.delete_btn)
        bindTranslate(startBtn, R.string.charge_btn)
        bindTranslate(editBtn, R.string.edit_btn)
        bindTranslate(locationDetailsText, R.string.location_details)
        toolbar.setNavIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }
        bindTranslate(toolbar, R.string.nav_bookings)
        cancelBtn.setOnClickListener { presenter.onCancelClicked() }
        startBtn.setOnClickListener { presenter.onChargeClicked() }
        editBtn.setOnClickListener { presenter.onEditClicked(this) }
        // The list adapter reads its items from the injected poisDataSource.
        list.adapter = RecyclerAdapter(poisDataSource)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedViewState)
        // savedViewState is null when no state was saved; it is passed on as it is, and the
        // manager reads the keys that putStateIntoBundle wrote.
        bottomSheetManager.reloadSavedState(savedViewState)
        return view
    }

    override fun onAttach(view: View) {
        // This is paired with setListener(null) in onDetach, so bottom sheet changes reach the
        // presenter only while the view is attached.
        bottomSheetManager.setListener(this)
        addressText.text = booking.address.simplified
        chargePointText.text = booking.chargePointFriendlyCode
        // The mapper turns connectorTypeId into the model that Glide loads into the icon.
        GlideApp.with(connectorImage.context).load(connectorToImageMapper.map(booking.connectorTypeId)).into(connectorImage)
        connectorText.text = booking.connectorName
        navigateBtn.setOnClickListener { presenter.onNavigateClicked() }
        // The time fields are filled last, from the booking as it stands at this attach.
        setTime()
    }


    /**
     * Both ends use FormatStyle.SHORT in localisationService.currentLocale; onAttach and
     * onBookingChanged call this after the booking is set.
     */
    private fun setTime() {
        val fromTextValue = fromLtv.findViewById<TextView>(R.id.tv_value)
        fromTextValue.text = booking.from.toZonedLocalizedDateTime(FormatStyle.SHORT, localisationService.currentLocale)
        val toTextValue = toLtv.findViewById<TextView>(R.id.tv_value)
        toTextValue.text = booking.to.toZonedLocalizedDateTime(FormatStyle.SHORT, localisationService.currentLocale)
    }

    override fun onDetach(view: View) {
        // The listener is cleared before super.onDetach, so the manager no longer calls a detached
        // controller.
        bottomSheetManager.setListener(null)
        super.onDetach(view)
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
        super.onSaveViewState(view, outState)
        // super writes its view state first, and the bottom sheet state is added to the same
        // bundle that onCreateView later reads.
        bottomSheetManager.putStateIntoBundle(outState)
    }

    override fun layoutRes(): Int {
        return R.layout.screen_booking_details
    }

    // An expanded bottom sheet is collapsed first instead of leaving the screen
    override fun handleBack(): Boolean {
        return bottomSheetManager.colapse() || super.handleBack()
    }

    override fun bottomSheetStateChanged(expanded: Boolean) {
        // This only passes the flag on; the presenter decides how the screen reacts.
        presenter.bottomSheetStateChanged(expanded)
    }

    override fun onBookingChanged(from: ZonedDateTime, to: ZonedDateTime) {
        // copy keeps every other field and changes only the two times, so the address and
        // connector shown stay the same.
        booking = booking.copy(from = from, to = to)
        presenter.onBookingChanged(from, to)
        // setTime must come after the reassignment above, or it would show the old times.
        setTime()
    }

    companion object {

        /**
         * newInstance stores the booking under this key in the controller's argument bundle.
         */
        const val BOOKING_KEY = "bookingKey"

        /**
         * Booking must be Parcelable to go into the Bundle that Conductor keeps for the
         * controller.
         */
        fun newInstance(booking: Booking): BookingDetailsController {
            val args = Bundle()
            args.putParcelable(BOOKING_KEY, booking)
            return BookingDetailsController(args)
        }
    }
}
