/*
 * Runs a Conductor screen where the user picks a start and an end time and then submits a booking
 * for an EVSE. Each emission of the injected view model's time stream rewrites both time fields,
 * caches the range in dates and, once the range is complete, notifies the target controller
 * through BookingChangedListener. Tapping a field opens a 24-hour TimePickerDialog seeded from the
 * cached time and hands the chosen time to the presenter. The book button passes the EVSE and the
 * cached range to the presenter, so the time stream has to emit before the pickers or the book
 * action can use dates.
 */
package com.nordanex.thor.screens.booking.create

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.OnClick
import com.bluelinelabs.conductor.Controller
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.toZonedLocalizedDateTime
import com.google.android.material.button.MaterialButton
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function4
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.FormatStyle

class CreateBookingController(bundle: Bundle) : BaseController(bundle) {

    /**
     * Stays null until viewModel.time() first emits; showFrom and showTo do nothing while it is
     * null.
     */
    private var dates: Pair<ZonedDateTime, ZonedDateTime>? = null

    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(ro.engie.evhub.R.id.tv_title)
    lateinit var titleText: TextView

    @BindView(R.id.tv_to_label)
    lateinit var toLabelText: TextView

    @BindView(R.id.tv_from_label)
    lateinit var fromLabelText: TextView

    @BindView(R.id.tv_to)
    lateinit var toText: TextView

    @BindView(R.id.tv_from)
    lateinit var fromText: TextView

    @BindView(R.id.btn_book)
    lateinit var bookBtn: MaterialButton


    @Inject
    lateinit var presenter: CreateBookingPresenter

    @Inject
    lateinit var viewModel: CreateBookingViewModel

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var data: CreateBookingData

    /**
     * The listener is stored as the Conductor target controller, so it must be a Controller
     * instance or the cast throws ClassCastException.
     */
    constructor(bundle: Bundle, listener: BookingChangedListener) : this(bundle) {
        targetController = listener as Controller
    }

    interface BookingChangedListener {
        fun onBookingChanged(from: ZonedDateTime, to: ZonedDateTime)
    }

    override fun layoutRes(): Int = R.layout.screen_booking_create

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        toolbar.setNavIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }
        bindTranslate(toolbar, R.string.nav_create_booking)
        bindTranslate(toLabelText, R.string.to)
        bindTranslate(fromLabelText, R.string.from)
        // Sets the initial label from the launch data; the isEdit() subscription can later replace
        // it.
        bindTranslate(bookBtn, if (data.isEdit()) R.string.update_btn else R.string.book_btn)
        bindTranslate(titleText, R.string.select_charging_timeline_message)

        fromText.setOnClickListener { showFrom() }
        toText.setOnClickListener { showTo() }
    }

    override fun subscriptions(view: View): kotlin.Array<out Disposable> = arrayOf(
        viewModel.time().observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only complete ranges reach the listener, and the safe cast means nothing is sent
                // when there is no target or it is not a BookingChangedListener.
                if (it.complete) {
                    (targetController as? BookingChangedListener)?.onBookingChanged(it.from, it.to)
                }
                fromText.text = it.from.toZonedLocalizedDateTime(FormatStyle.SHORT, localisationService.currentLocale)
                toText.text = it.to.toZonedLocalizedDateTime(FormatStyle.SHORT, localisationService.currentLocale)
                // Caching the latest range lets the pickers open at the shown time and lets the
                // book action send it.
                dates = Pair(it.from, it.to)
            }, { it.printStackTrace() }),
        // Title and button text follow whether an existing booking is being edited
        viewModel.isEdit().observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it) {
                bindTranslate(toolbar, R.string.nav_edit_booking)
                bindTranslate(bookBtn, R.string.update_btn)
            } else {
                bindTranslate(toolbar, R.string.nav_create_booking)
                bindTranslate(bookBtn, R.string.book_btn)
            }
        }
    )

    private fun showFrom() {
        if (dates != null) {
            // The start time is edited with isArrival set to true.
            showTimePicker(fromText.context, dates!!.first, true)
        }
    }

    private fun showTo() {
        if (dates != null) {
            // The end time is edited with isArrival set to false.
            showTimePicker(toText.context, dates!!.second, false)
        }
    }


    /**
     * Holds the translated labels gathered before a picker dialog is built.
     */
    data class CreateBookingTimePickerInit(val ok: String, val cancel: String, val today: String, val tomorrow: String)

    /**
     * The zip waits for all four translations before it shows the dialog, and the subscription
     * goes into disposables so it is cleared with the controller's other subscriptions. The
     * callback keeps the date and zone of time and replaces only the hour and minute; with time at
     * 09:00 and 14:30 picked, the presenter gets 14:30 on that same day.
     */
    private fun showTimePicker(context: Context, time: ZonedDateTime, isArrival: Boolean) {
        disposables.add(
            Single.zip<String, String, String, String, CreateBookingTimePickerInit>(
                localisationService.getTranslation(R.string.ok_btn),
                localisationService.getTranslation(R.string.cancel_btn),
                localisationService.getTranslation(R.string.today),
                localisationService.getTranslation(R.string.tomorrow),
                Function4 { ok, cancel, today, tomorrow -> CreateBookingTimePickerInit(ok, cancel, today, tomorrow) }
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ init ->
                    val dialog = TimePickerDialog(context, { _, hourOfDay, minute ->
                        presenter.onTimeSelected(time.withHour(hourOfDay).withMinute(minute), isArrival)
                    }, time.hour, time.minute, true)
                    // Puts translated labels on the buttons and uses the dialog as its own click
                    // listener, so the positive button still triggers the time-set callback.
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, init.ok, dialog)
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, init.cancel, dialog)
                    dialog.show()
                }, { it.printStackTrace() }))
    }

    @OnClick(R.id.btn_book)
    fun onActionClicked() {
        // Needs evse in the launch data and a cached range from the time stream.
        presenter.onActionClicked(data.evse!!, dates!!.first, dates!!.second)
    }

    @OnClick(R.id.tv_to)
    fun onToClicked() {
        showTo()
    }

    @OnClick(R.id.tv_from)
    fun onFromClicked() {
        showFrom()
    }

    companion object {
        const val BOOKING_DATA_KEY = "bookingDataKey"

        /**
         * Stores the data under BOOKING_DATA_KEY and only sets a target controller when a listener
         * is given.
         */
        fun newInstance(data: CreateBookingData, listener: BookingChangedListener?): CreateBookingController {
            val bundle = Bundle()
            bundle.putParcelable(BOOKING_DATA_KEY, data)
            return if (listener == null) CreateBookingController(bundle) else CreateBookingController(bundle, listener)
        }

        /**
         * Wraps the loose fields in CreateBookingData; every field except evse defaults to null.
         */
        fun newInstance(
            evse: String?,
            bookingId: Long? = null,
            connectorId: Long? = null,
            plannedFrom: ZonedDateTime? = null,
            plannedTo: ZonedDateTime? = null,
            listener: BookingChangedListener?
        ): CreateBookingController =
            newInstance(CreateBookingData(evse, bookingId, connectorId, plannedFrom, plannedTo), listener)
    }
}
