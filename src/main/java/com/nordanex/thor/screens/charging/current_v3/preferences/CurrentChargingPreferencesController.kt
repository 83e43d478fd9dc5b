/*
 * Lets the user pick a departure time, today or tomorrow, for the running session and saves it.
 * The picker first shows the current time, then the session's saved departure once the online data
 * arrives. The session id and saved departure kept from that fetch are what save and cancel use.
 * Save builds the chosen time in the device's zone, sends it behind a loading popup, and on
 * success records it as the new saved departure.
 */
package com.nordanex.thor.screens.charging.current_v3.preferences

import android.view.LayoutInflater
import android.view.ViewGroup
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseBindingController
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.databinding.ViewExtendedTimePickerBinding
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.main.ActivityViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import timber.log.Timber
import javax.inject.Inject

/**
 * When the user leaves the charger, today or tomorrow, so that the session can be planned to end
 * by then. Cancel shows the time saved before.
 */
class CurrentChargingPreferencesController : BaseBindingController<ViewExtendedTimePickerBinding>() {

    @Inject
    lateinit var duskyPrivateRepository: DuskyPrivateRepository

    @Inject
    lateinit var activityViewModel: ActivityViewModel

    /**
     * Null until the online data has delivered a session; save does nothing while it is null.
     */
    private var sessionId: Long? = null
    /**
     * Null when the session has no departure, in which case cancel shows the current time.
     */
    private var savedDeparture: ZonedDateTime? = null

    override val layoutRes = R.layout.view_extended_time_picker

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup) =
        ViewExtendedTimePickerBinding.inflate(inflater, container, false)

    override fun onViewBound(binding: ViewExtendedTimePickerBinding) = with(binding) {
        bindTranslate(radioToday, R.string.today)
        bindTranslate(radioTomorrow, R.string.tomorrow)
        bindTranslate(btnOk, R.string.save_btn)
        bindTranslate(btnCancel, R.string.cancel_btn)
        timePicker.setIs24HourView(true)
        // Shows the current time until the fetch below replaces it.
        showDeparture(null)

        disposables.add(
            duskyPrivateRepository.getOnlineData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    data.chargingSessions.firstOrNull()?.let {
                        sessionId = it.id
                        savedDeparture = it.departureTime
                        showDeparture(it.departureTime)
                    }
                }, Timber::e)
        )
        btnCancel.setOnClickListener { showDeparture(savedDeparture) }
        btnOk.setOnClickListener { save() }
    }

    private fun showDeparture(departure: ZonedDateTime?) = with(binding) {
        // Converted to the device's zone so that the radio buttons and picker show local wall
        // time. With no departure, the current time is used.
        val local = (departure ?: ZonedDateTime.now()).withZoneSameInstant(ZoneId.systemDefault())
        // Any date after today selects tomorrow, and today or any earlier date selects today. So a
        // departure two days ahead also shows as tomorrow, and a past one shows as today.
        if (local.toLocalDate().isAfter(LocalDate.now())) radioTomorrow.isChecked = true else radioToday.isChecked = true
        timePicker.hour = local.hour
        timePicker.minute = local.minute
    }

    private fun save() {
        val id = sessionId ?: return
        // The day comes from the radio buttons and the time from the picker. For example, tomorrow
        // with 07:30 gives the next day's 07:30 in the device's zone. With today selected, a time
        // that has already passed is still sent as it is.
        val day = if (binding.radioTomorrow.isChecked) LocalDate.now().plusDays(1) else LocalDate.now()
        val departure = ZonedDateTime.of(day, LocalTime.of(binding.timePicker.hour, binding.timePicker.minute), ZoneId.systemDefault())
        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
        disposables.add(
            duskyPrivateRepository.setChargingPreferences(id, departure, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Updated only on success, so cancel after a failed save returns to the last
                    // value the server accepted.
                    savedDeparture = departure
                    activityViewModel.onPopupChanged().accept(Popup.GENERAL_SUCCESS)
                }, {
                    Timber.e(it)
                    activityViewModel.onPopupChanged().accept(Popup.GENERAL_ERROR)
                })
        )
    }
}
