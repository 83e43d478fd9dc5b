/*
 * Shows a profile form that is built from a scheme in the view model's state, filled from a nested
 * data map and saved through the presenter. subscriptions listens to three view model streams on
 * the main thread: form state rebuilds the fields, account-linking data updates the link/unlink
 * view, and an unlink event opens a confirmation dialog. processForm must first get an access
 * token, then builds the fields and adds the optional link view and a save button to root.
 * accLinkingData holds the latest link state, so a link view built later can still show it.
 */
package com.nordanex.thor.screens.profile

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import butterknife.BindView
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.external_api.ExternalAPIsRepository
import com.nordanex.thor.model.schemes.registration.RegistrationFormRowScheme
import com.nordanex.thor.util.custom_form.FieldMapper
import com.nordanex.thor.util.custom_form.FormField
import com.nordanex.thor.util.custom_form.FormProcessor
import com.nordanex.thor.util.custom_form.LinkUnlinkAccounts
import com.nordanex.thor.util.extensions.hideSoftKeyboard
import com.gojuno.koptional.Some
import com.google.android.material.button.MaterialButton
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.functions.Function3
import javax.inject.Inject
import timber.log.Timber

class ProfileController : BaseController() {

    @BindView(R.id.view_registration_form)
    lateinit var scrollView: NestedScrollView

    //formField parent
    @BindView(R.id.layout_form)
    lateinit var root: LinearLayout

    /**
     * Set only in addLinkUnlinkButton, so it stays null while the custom federation flag is off.
     */
    private var accLinkingView: LinkUnlinkAccounts? = null
    /**
     * Latest value from accountLinkingData, kept so views built after that emission show the same
     * state.
     */
    private var accLinkingData: ProfileViewModel.AccountLinkingData? = null
    /**
     * Replaced each time processForm gets a token; the save button reads whatever list is current
     * at click time.
     */
    private var formFields: List<FormField<*>> = listOf()
    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var viewModel: ProfileViewModel

    @Inject
    lateinit var externalAPIsRepository: ExternalAPIsRepository

    @Inject
    lateinit var presenter: ProfilePresenter

    @Inject
    lateinit var formProcessor: FormProcessor

    @Inject
    lateinit var fieldMapper: FieldMapper

    override fun subscriptions(view: View) = arrayOf(
            viewModel.state()
                    .observeOn(mainThread())
                    .subscribe({
                        it.form?.let { form ->
                            Timber.e("FORM STATE CHANGED")
                            // data is forced non-null, so a state that has a form but no data
                            // throws here and reaches the error callback.
                            processForm(form, it.data!!, it.isGroupPayer, it.contractTypeFilter)
                            // processForm builds its views only after the token arrives, so this
                            // call can still hit an older link view or none; addLinkUnlinkButton
                            // applies accLinkingData again for the new one.
                            accLinkingData?.let { linkingData ->
                                setupLinkUnlinkButton(linkingData.isLinked, linkingData.name)
                            }
                        }
                    },
                            { Timber.e(it) }),
            viewModel.accountLinkingData()
                    .observeOn(mainThread())
                    .subscribe {
                        accLinkingData = it
                        setupLinkUnlinkButton(it.isLinked, it.name)
                        // When unlinked, the view's stored account is cleared as well as its shown
                        // email.
                        if (!it.isLinked) {
                            accLinkingView?.clearLinkedAccount()
                        }
                    },
            viewModel.unlinkAccountDialog()
                    .observeOn(mainThread())
                    .subscribe {
                        showUnlinkAlertDialog()
                    }
    )

    override fun layoutRes() = R.layout.screen_profile

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        // Checks linking again after a restore, which leads to new linking data on
        // accountLinkingData.
        presenter.checkForLinkedAccounts()
    }

    private fun showUnlinkAlertDialog() {
        // The three translations are fetched together; the dialog opens only if all succeed, and
        // any failure is just logged.
        disposables.add(
                Single.zip(
                        localisationService.getTranslation(R.string.unlink_accounts_dialog_description),
                        localisationService.getTranslation(R.string.confirm_btn),
                        localisationService.getTranslation(R.string.cancel_btn),
                        Function3<String, String, String, Triple<String, String, String>> { a, b, c ->
                            Triple(a, b, c)
                        }
                )
                        .observeOn(mainThread())
                        .subscribe({ (description, confirm, cancel) ->
                            val builder = AlertDialog.Builder(activity)
                            builder.setMessage(description)
                            builder.setPositiveButton(confirm) { dialog, id ->
                                unlinkAccount()
                            }
                            builder.setNegativeButton(cancel) { dialog, id ->
                                dialog.dismiss()
                            }
                            builder.show()
                        }, { Timber.e(it) })
        )
    }

    private fun unlinkAccount() {
        // On success, the unlinked state (false, "") is pushed into the view model, which sends it
        // back through accountLinkingData and clears the link view.
        disposables.add(authRepository.unlinkFederationSystem().observeOn(mainThread()).subscribe({
            viewModel.accountLinkingDataUpdate().accept(ProfileViewModel.AccountLinkingData(false, ""))
        }, {
            Timber.e(it)
        }))
    }

    private fun processForm(form: List<RegistrationFormRowScheme>, data: Map<String, Any>, isGroupPayer: Boolean, contractTypeFilter: Int) {
        disposables.add(
                authRepository.getToken()
                        .observeOn(mainThread())
                        .subscribe({ token ->
                            //binding form data
                            formFields = formProcessor.processForm(form, root, token.accessToken, isGroupPayer, contractTypeFilter)

                            formFields.forEach { formField ->
                                try {
                                    //   check condition and disable field
                                    if (!formField.conditionKey.isBlank()) {
                                        // The condition key is a dotted path, e.g.
                                        // "address.country" reads data["address"]["country"]; a
                                        // missing value is checked as "".
                                        val conditionVal = traverseObject(data, formField.conditionKey.split(*charArrayOf('.')))
                                                ?: ""
                                        val conditionMet = formField.checkCondition(conditionVal.toString())
                                        // Compared with true, so a null result also disables the
                                        // field.
                                        if (conditionMet != true) {
                                            formField.setEnabled(false)
                                        }
                                    }

                                    //if formField key is null skip val setting
                                    formField.key()?.let {
                                        val keys = it.split(*charArrayOf('.'))
                                        // A field with no matching value keeps its default; an
                                        // exception for one field is logged and the loop goes on
                                        // to the next field.
                                        traverseObject(data, keys)?.let { value ->
                                            formField.setValue(value.toString())
                                        }
                                    }

                                } catch (e: Exception) {
                                    Timber.e(e)
                                }
                            }

                            // The link view is added before the save button, so it sits above it
                            // in root.
                            if (context.resources.getBoolean(R.bool.enable_custom_federation)) {
                                addLinkUnlinkButton()
                            }
                            addSubmitButton()
                            scrollView.invalidate()
                        }, { Timber.e(it) })
        )
    }

    private fun addLinkUnlinkButton() {
        val accLinkingView = LinkUnlinkAccounts(root.context, null)
        this.accLinkingView = accLinkingView
        accLinkingView.setListener(presenter)
        root.addView(accLinkingView)
        accLinkingView.setTranslations(localisationService, disposables)
        // The stored name is shown only when the account is linked; otherwise the email is set to
        // null.
        accLinkingData?.let { accLinkingView.setLinkedEmail(if (it.isLinked) it.name else null) }
    }

    private fun setupLinkUnlinkButton(isLinked: Boolean = false, linkedAccount: String?) {
        try {
            // A null view throws here and is caught, so updates that arrive before the view exists
            // are dropped.
            accLinkingView!!.setLinkedEmail(if (isLinked) linkedAccount else null)
        } catch (e: Exception) {
            Timber.v("Setting uninitialised view")
        }
    }

    private fun addSubmitButton() {
        val vh = LayoutInflater.from(root.context)
                .inflate(R.layout.view_form_material_button, root, true)
        val button: MaterialButton = vh.findViewById(R.id.btn)
        bindTranslate(button, R.string.save_btn)
        button.setOnClickListener {
            val dataObject = formProcessor.getDataObject(formFields)
            // A result that is not Some sends nothing to the presenter.
            if (dataObject is Some<*>) {
                presenter.onUpdateProfile(dataObject.value as Map<String, Any>, formProcessor.hasRecaptcha(formFields))
            }
        }
    }

    companion object {
        fun newInstance(): ProfileController {
            return ProfileController()
        }

        /**
         * Walks nested maps one key at a time, e.g. keys ["a","b"] on {a:{b:5}} recurses into
         * {b:5} with ["b"] and returns 5. A missing middle key gives null; a middle value that is
         * not a map throws ClassCastException, which processForm's per-field catch logs.
         */
        private fun traverseObject(map: Map<String, Any?>, keys: List<String>): Any? {
            return when {
                keys.size == 1 -> map[keys[0]]
                map[keys[0]] != null -> traverseObject(map[keys[0]] as Map<String, Any?>, keys.drop(1))
                else -> null
            }
        }
    }

    override fun handleBack(): Boolean {
        // The keyboard is hidden before the base class handles back.
        root.hideSoftKeyboard()
        return super.handleBack()
    }
}
