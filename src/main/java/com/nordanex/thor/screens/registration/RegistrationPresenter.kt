/*
 * Drives the registration screen. It loads the form of the injected type. When the form is filled,
 * it fetches the contract type's consents and terms, shows them in one dialog, and registers only
 * after the user accepts. The filled form waits in registration between the dialog and the answer,
 * so onConsentAnswered acts only after onRegistrationFormComplete has stored it. Every state
 * change goes through update, and server errors show as an error popup.
 */
package com.nordanex.thor.screens.registration

import com.nordanex.thor.R
import com.nordanex.thor.data.dusky_public.DuskyPublicRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.Result
import com.nordanex.thor.model.consent.Consent
import com.nordanex.thor.model.consent.Term
import com.nordanex.thor.model.dialog.AlertDialogData
import com.nordanex.thor.model.enums.RegistrationFormTypeEnum
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import timber.log.Timber

/**
 * Loads the registration form of the chosen type; a filled form is registered once the user has
 * accepted the terms and consents of the contract type.
 */
@ScreenScope
class RegistrationPresenter @Inject constructor(
    private val formType: RegistrationFormTypeEnum,
    private val viewModel: RegistrationViewModel,
    private val duskyPublicRepository: DuskyPublicRepository,
    private val activityViewModel: ActivityViewModel,
    @ForScreen private val disposableManager: DisposableManager
) {

    /** The form's data with the accepted terms and consents, waiting for the user's answer. */
    private var registration: Map<String, Any>? = null

    /**
     * The form data is stored even when the result is an error, and the error popup follows.
     * Stream errors are only logged.
     */
    init {
        disposableManager.add(
            duskyPublicRepository.getRegistrationForm(formType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    update { it.copy(loading = false, formData = result.data) }
                    if (result.isError) showError(result.error?.message)
                }, { Timber.e(it) })
        )
    }

    fun onRegistrationFormComplete(hasRecaptcha: Boolean, data: Map<String, Any>, contractTypeId: Long?) {
        // The loader shows while consents and terms load.
        update { it.copy(loading = true) }
        // Consents fall back to contract type 0 when none is chosen, while terms get the id as it
        // is, null included.
        disposableManager.add(
            Single.zip(
                duskyPublicRepository.getConsents(null, contractTypeId ?: 0),
                duskyPublicRepository.getTerms(contractTypeId),
                BiFunction { consents: Result<List<Consent>>, terms: Result<List<Term>> -> consents to terms }
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (consents, terms) ->
                    update { it.copy(loading = false) }
                    val consentList = consents.data
                    val termList = terms.data
                    // Both lists are needed. If either is missing, the first error message found
                    // is shown, taking the consents' message before the terms'.
                    if (consentList == null || termList == null) {
                        showError(consents.error?.message ?: terms.error?.message)
                        return@subscribe
                    }
                    // The ids are added under fixed keys. A form field with the same key is
                    // replaced, because the right-hand map wins in a plus.
                    registration = data + mapOf(
                        CONSENT_IDS to consentList.map { it.id },
                        TERM_IDS to termList.map { it.id }
                    )
                    // Terms come first, then consents, joined with no separator, so the contents
                    // run together unless they carry their own markup.
                    viewModel.dialogUpdated().accept(
                        AlertDialogData(
                            (termList.map { it.content } + consentList.map { it.content }).joinToString(""),
                            R.string.terms_and_conditions,
                            R.string.accept_btn,
                            R.string.disagree_btn
                        )
                    )
                }, { Timber.e(it) })
        )
    }

    /** Registers after an accept; after a decline the form stays as it is. */
    fun onConsentAnswered(accepted: Boolean) {
        // The pending body is taken and cleared before the answer is checked. A second answer, or
        // one with nothing pending, therefore does nothing, and after a decline the form must be
        // completed again to get a new dialog.
        val body = registration ?: return
        registration = null
        if (!accepted) return
        update { it.copy(loading = true) }
        disposableManager.add(
            duskyPublicRepository.register(formType, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess) {
                        // Success moves the screen to the finish page.
                        update { it.copy(loading = false, page = RegistrationFormPage.SUCCESSFUL_FINISH) }
                    } else {
                        update { it.copy(loading = false) }
                        showError(result.error?.message)
                    }
                }, { Timber.e(it) })
        )
    }

    private fun update(change: (RegistrationState) -> RegistrationState) {
        // The next state is built from the view model's current state, so a change such as loading
        // = true keeps every other field.
        viewModel.registrationStateUpdated().accept(change(viewModel.currentState))
    }

    private fun showError(message: String?) {
        // The message is null when the result carried none.
        activityViewModel.onPopup().accept(Popup(PopupType.ERROR, message))
    }

    /**
     * The keys under which the accepted consent and term ids join the registration body.
     */
    private companion object {
        const val CONSENT_IDS = "ConsentIds"
        const val TERM_IDS = "TermIds"
    }
}
