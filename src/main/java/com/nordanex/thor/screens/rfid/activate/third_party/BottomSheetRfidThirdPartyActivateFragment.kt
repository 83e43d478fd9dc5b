/*
 * Collects another provider's card number, its issuer and a connector id in a bottom sheet, and
 * passes them to a listener. init must run before the view is created, because every field it sets
 * is lateinit and onViewCreated reads all of them. Subscriptions go into the CompositeDisposable
 * that was handed in, and the fragment itself never disposes it. When the scan icon is tapped, the
 * typed card number and issuer are kept in the view model's typedThirdPartyCard. They are read
 * back into the fields each time the view is created.
 */
package com.nordanex.thor.screens.rfid.activate.third_party

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.nordanex.thor.R
import com.nordanex.thor.databinding.BottomSheetRfidThirdPartyActivateBinding
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.screens.rfid.activate.RFIDActivateViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Asks for the number and the issuer of another provider's card and for the connector where the
 * card was held to the reader, typed or scanned; each must be given.
 */
class BottomSheetRfidThirdPartyActivateFragment : BottomSheetDialogFragment() {

    /**
     * Callbacks to the screen that opened the sheet. onSubmit gets three trimmed, non-empty values
     * in the order card number, issuer, connector id.
     */
    interface RfidActivateThirdPartyListener {
        fun onDismiss()
        fun onSubmit(cardNumber: String, issuerName: String, connectorId: String)
        fun onScan()
    }

    private lateinit var viewModel: RFIDActivateViewModel
    private lateinit var localisationService: LocalisationService
    private lateinit var disposable: CompositeDisposable
    private lateinit var listener: RfidActivateThirdPartyListener

    /**
     * Supplies the collaborators. Call it on each new instance before the sheet is shown.
     */
    fun init(
        viewModel: RFIDActivateViewModel,
        localisationService: LocalisationService,
        disposable: CompositeDisposable,
        listener: RfidActivateThirdPartyListener
    ) {
        this.viewModel = viewModel
        this.localisationService = localisationService
        this.disposable = disposable
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BottomSheetRfidThirdPartyActivateBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(BottomSheetRfidThirdPartyActivateBinding.bind(view)) {
        // The labels and the connector id stream share the caller's disposable. Each connectorId
        // emission replaces, on the main thread, whatever was typed in the connector field.
        disposable.addAll(
            localisationService.translate(tvBottomSheetTitle, R.string.title_rfid_activate_third_party),
            localisationService.translate(tvSwipeInstruction, R.string.rfid_swipe_instruction),
            localisationService.translate(tilRfidCardNumber, R.string.card_number),
            localisationService.translate(tilRfidIssuerName, R.string.rfid_issuer_name),
            localisationService.translate(tilRfidConnectorId, R.string.rfid_connector_id),
            localisationService.translate(btnRfidAddCard, R.string.add_card_btn),
            viewModel.connectorId().observeOn(AndroidSchedulers.mainThread()).subscribe { tietRfidConnectorId.setText(it) }
        )
        // The custom end icon turns the connector field's trailing icon into the scan button.
        tilRfidConnectorId.endIconMode = TextInputLayout.END_ICON_CUSTOM
        tilRfidConnectorId.setEndIconDrawable(R.drawable.ic_scan)
        // Refills what was typed before a scan. The Pair holds the card number first and the
        // issuer second.
        tietRfidCardNumber.setText(viewModel.typedThirdPartyCard.first)
        tietRfidIssuerName.setText(viewModel.typedThirdPartyCard.second)
        tilRfidConnectorId.setEndIconOnClickListener {
            // Saved before onScan so the typed values can be put back when the sheet's view is
            // built again.
            viewModel.typedThirdPartyCard = tietRfidCardNumber.text.toString() to tietRfidIssuerName.text.toString()
            listener.onScan()
        }
        btnRfidAddCard.setOnClickListener {
            // Every field is checked before deciding, so all empty fields show an error at once.
            // For example, " 12 ", "" and "5" give ["12", "", "5"], and only the issuer field gets
            // the translated error. A layout without an edit text throws here.
            val values = listOf(tilRfidCardNumber, tilRfidIssuerName, tilRfidConnectorId).map { layout ->
                layout.editText!!.text.toString().trim().also { value ->
                    if (value.isNotEmpty()) layout.error = null
                    else disposable.add(localisationService.getTranslation(R.string.error_empty).subscribe({ layout.error = it }, Timber::e))
                }
            }
            // The indices follow the list above: card number, issuer, connector id.
            if (values.all { it.isNotEmpty() }) listener.onSubmit(values[0], values[1], values[2])
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Tells the listener only after the dialog's own dismiss handling has run.
        listener.onDismiss()
    }
}
