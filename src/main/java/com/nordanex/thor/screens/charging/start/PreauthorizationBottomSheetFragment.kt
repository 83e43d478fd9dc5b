/*
 * Shows a non-cancelable bottom sheet that warns about a preauthorization amount and lets the user
 * confirm, cancel or open pricing. The constructor supplies the data, but the confirm callback is
 * attached separately: registerConfirmCallback hooks the FragmentManager, and setConfirmCallback
 * stores the callback once the fragment starts. Confirm and cancel both run that callback in the
 * activity's lifecycleScope with a true or false flag, the prerequisites and the checkbox state,
 * then dismiss. Translation subscriptions fill the texts and are disposed in onDestroyView.
 */
package com.nordanex.thor.screens.charging.start

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.nordanex.thor.R
import com.nordanex.thor.data.formatters.CurrencyFormatter
import com.nordanex.thor.database.prefs.SettingsPreferences
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.ChargingTypeEnum
import com.nordanex.thor.model.charging.Authorize
import com.nordanex.thor.model.payment.braintree.PaymentPrerequisites
import com.nordanex.thor.ui.ProgressMaterialButton
import com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@ScreenScope
class PreauthorizationBottomSheetFragment(
    val localisationService: LocalisationService,
    val currencyFormatter: CurrencyFormatter,
    val settingsPreferences: SettingsPreferences,
    val authorize: Authorize,
    val prerequisites: PaymentPrerequisites,
    val connectorType: ChargingTypeEnum,
    val onPricingClick: () -> Unit = {}
) : BottomSheetDialogFragment() {

	// Arguments are the confirmed flag (true for confirm, false for cancel), the prerequisites and
	// the "do not ask again" state; stays null until a callback is registered and the fragment has
	// started, in which case both buttons only dismiss.
	private var onConfirmCallback: (suspend (Boolean, PaymentPrerequisites, Boolean) -> Unit)? = null
    // Mirrors the checkbox and starts unchecked, so it is false unless the user ticks the box
    // before clicking.
    private var doNotShowAgain: Boolean = false
    // Holds every subscription made in setupTranslations so they can be dropped together with the
    // view.
    private val translations = CompositeDisposable()

    // If the lifecycle is destroyed before reaching STARTED, the launched block is cancelled and
    // the callback is never stored.
    fun setConfirmCallback(confirmCallback: suspend (Boolean, PaymentPrerequisites, Boolean) -> Unit) {
	    // Assigned only once the fragment has started
	    lifecycleScope.launchWhenStarted { onConfirmCallback = confirmCallback }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_payment_preauthorization, container, false)
	    // Back press and outside taps cannot close the sheet, so it only leaves through the three
	    // buttons below.
	    isCancelable = false

        setupTranslations(view)

	    view.findViewById<ProgressMaterialButton>(R.id.btn_confirm).setOnClickListener {
		    // The callback coroutine is launched before dismiss() is called, in the activity's scope,
		    // so that dismissing the sheet does not cancel a callback that suspends.
		    requireActivity().lifecycleScope.launch {confirmClickAction()}
		    dismiss()
	    }

	    view.findViewById<MaterialButton>(R.id.btn_cancel).setOnClickListener {
		    // Cancel reuses the same callback, distinguished only by the false flag.
		    requireActivity().lifecycleScope.launch {cancelClickAction()}
		    dismiss()
	    }

	    view.findViewById<CheckBox>(R.id.cb_do_not_ask_again).setOnCheckedChangeListener { _, isChecked -> doNotShowAgain = isChecked }

        val pricingGroup = view.findViewById<Group>(R.id.group_show_pricing)
	    // Example: an amount of 0 hides the pricing button group; any positive amount shows it.
	    pricingGroup.visibility = if(prerequisites.amount > 0) View.VISIBLE else View.GONE
	    // Pricing dismisses without invoking the confirm callback, so the caller receives neither
	    // a confirm nor a cancel.
	    view.findViewById<MaterialButton>(R.id.btn_show_pricing).setOnClickListener{
		    onPricingClick()
		    dismiss()
	    }

        return view
    }

	// Reads doNotShowAgain at click time and suspends until the callback returns.
	private suspend fun CoroutineScope.confirmClickAction() {
		onConfirmCallback?.invoke(true, prerequisites, doNotShowAgain)
    }

	private suspend fun CoroutineScope.cancelClickAction() {
		onConfirmCallback?.invoke(false, prerequisites, doNotShowAgain)
	}

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the container usable if a new view is created later.
        translations.clear()
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The listener runs each time the dialog is shown.
            setOnShowListener { dialogInterface ->
                setupBottomSheet(dialogInterface)
            }
        }
    }

    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // If the standard sheet container is missing, the background is left unchanged.
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun setupTranslations(view: View) {
        translations.apply {
            addAll(
                localisationService.translate(view.findViewById<TextView>(R.id.tv_bottom_sheet_title),R.string.preauthorization_warning_title),
                localisationService.translate(view.findViewById<CheckBox>(R.id.cb_do_not_ask_again), R.string.preauthorization_warning_show_again),
                localisationService.translate(view.findViewById<MaterialButton>(R.id.btn_show_pricing), R.string.show_pricing_btn),
                localisationService.translate(view.findViewById<MaterialButton>(R.id.btn_cancel),R.string.cancel_btn).apply {
                    // Runs once when the subscription is created, not on each later translation
                    // emission.
                    with(view.findViewById<WrappedHorizontalVerticalButtonsFlow>(R.id.f_buttons)) {
                        rearrangeButtonsIfNeeded(view.findViewById<MaterialButton>(R.id.btn_cancel), view.findViewById<ProgressMaterialButton>(R.id.btn_confirm))
                    }
                },
                localisationService.translate(view.findViewById<ProgressMaterialButton>(R.id.btn_confirm), R.string.confirm_btn).apply {
                    with(view.findViewById<WrappedHorizontalVerticalButtonsFlow>(R.id.f_buttons)) {
                        rearrangeButtonsIfNeeded(view.findViewById<ProgressMaterialButton>(R.id.btn_confirm), view.findViewById<MaterialButton>(R.id.btn_cancel))
                    }
                },
                localisationService.getTranslation(R.string.preauthorization_warning_message).subscribe({ translation ->
                    val amount = when(connectorType){
                        ChargingTypeEnum.AC -> authorize.userData.preauthFundsAC ?: prerequisites.amount
                        ChargingTypeEnum.DC -> authorize.userData.preauthFundsDC ?: prerequisites.amount
                        else -> prerequisites.amount
                    }
                    view.findViewById<TextView>(R.id.tv_message).let{
                        // The translation serves as the format string, with the formatted amount
                        // as its single argument; failures go to Timber instead.
                        it.text = String.format(translation, currencyFormatter.format(amount))
                    }
                }, Timber.Forest::e)
            )
        }
    }

    companion object {
        /**
         * Must be called before the fragment attaches, since only later attach events reach the
         * listener; each call adds another listener that is never removed.
         */
        fun registerConfirmCallback(manager: FragmentManager, callback: suspend (Boolean, PaymentPrerequisites, Boolean) -> Unit){
            manager.addFragmentOnAttachListener { _, fragment ->
                if (fragment is PreauthorizationBottomSheetFragment) {
                    fragment.setConfirmCallback(callback)
                }
            }
        }
    }

}
