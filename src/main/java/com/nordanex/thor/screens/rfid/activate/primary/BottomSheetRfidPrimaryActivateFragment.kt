/*
 * Collects a card number and an issue date in a bottom sheet and hands them to a listener only
 * when both pass their checks. init must supply the dependencies before the view is created,
 * because onViewCreated and onDismiss read them. The number pattern is fetched from the instance
 * data as the view is built, and the picked date is kept in a field until submit.
 */
package com.nordanex.thor.screens.rfid.activate.primary

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.nordanex.thor.R
import com.nordanex.thor.data.instance_data.InstanceDataRepository
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.screens.rfid.activate.RFIDActivateViewModel
import io.reactivex.disposables.CompositeDisposable
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

/**
 * Asks for the number and the issue date of a card of ours. The number must have the form that the
 * backend instance gives for its cards (any number when it gives none).
 */
class BottomSheetRfidPrimaryActivateFragment : BottomSheetDialogFragment() {

    /**
     * onSubmit runs on every valid tap, since the sheet does not close itself; onDismiss follows
     * every dismissal.
     */
    interface RfidActivatePrimaryListener {
        fun onDismiss()
        fun onSubmit(cardNumber: String, date: ZonedDateTime)
    }

    private lateinit var localisationService: LocalisationService
    /**
     * The caller's CompositeDisposable; this sheet adds to it but never clears it, so the caller
     * owns those subscriptions.
     */
    private lateinit var disposable: CompositeDisposable
    private lateinit var instanceDataRepository: InstanceDataRepository
    private lateinit var listener: RfidActivatePrimaryListener

    /**
     * Null until the instance data arrives, and stays null when the instance gives no pattern;
     * then any non-empty number is accepted.
     */
    private var numberPattern: Regex? = null
    private var date: ZonedDateTime? = null

    fun init(
        @Suppress("UNUSED_PARAMETER") viewModel: RFIDActivateViewModel,
        localisationService: LocalisationService,
        disposable: CompositeDisposable,
        instanceDataRepository: InstanceDataRepository,
        listener: RfidActivatePrimaryListener
    ) {
        this.localisationService = localisationService
        this.disposable = disposable
        this.instanceDataRepository = instanceDataRepository
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_rfid_primary_activate, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val numberLayout = view.findViewById<TextInputLayout>(R.id.til_rfid_card_number)
        val dateLayout = view.findViewById<TextInputLayout>(R.id.til_rfid_issue_date)
        val dateText = view.findViewById<EditText>(R.id.tiet_rfid_issue_date)
        disposable.addAll(
            localisationService.translate(view.findViewById(R.id.tv_bottom_sheet_title), R.string.title_rfid_activate),
            localisationService.translate(numberLayout, R.string.card_number),
            localisationService.translate(dateLayout, R.string.rfid_issue_date),
            localisationService.translate(view.findViewById<TextView>(R.id.btn_rfid_add_card), R.string.add_card_btn),
            instanceDataRepository.getInstanceData().subscribe({ numberPattern = it.rfidCardNumberPattern?.toRegex() }, Timber::e)
        )
        dateText.setOnClickListener {
            // The picker opens on the date already chosen, or on today when there is none.
            val shown = date?.toLocalDate() ?: LocalDate.now()
            DatePickerDialog(it.context, { _, year, month, day ->
                date = LocalDate.of(year, month + 1, day).atStartOfDay(ZoneId.systemDefault())
                dateText.setText(localisationService.formatTemplateDate(date))
            }, shown.year, shown.monthValue - 1, shown.dayOfMonth).show()
        }
        view.findViewById<View>(R.id.btn_rfid_add_card).setOnClickListener {
            val cardNumber = view.findViewById<EditText>(R.id.tiet_rfid_card_number).text.toString().trim()
            // With a pattern the whole trimmed number must match it; a pattern of [0-9]{8} accepts
            // 12345678 but not 1234567. Without one, only an empty number fails.
            val numberValid = numberPattern?.matches(cardNumber) ?: cardNumber.isNotEmpty()
            showError(numberLayout, if (numberValid) null else R.string.error_card_number)
            // Both errors are set or cleared on every tap, so a field corrected since the last tap
            // loses its message.
            showError(dateLayout, if (date != null) null else R.string.error_empty)
            date?.takeIf { numberValid }?.let { listener.onSubmit(cardNumber, it) }
        }
    }

    private fun showError(layout: TextInputLayout, @StringRes error: Int?) {
        // A null resource clears the error at once; otherwise the message appears when its
        // translation arrives.
        if (error == null) layout.error = null
        else disposable.add(localisationService.getTranslation(error).subscribe({ layout.error = it }, Timber::e))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener.onDismiss()
    }
}
