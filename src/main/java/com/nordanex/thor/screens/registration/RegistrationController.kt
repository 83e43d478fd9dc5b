/*
 * Shows a registration form delivered by the view model's registration state, collects the user's
 * input and passes it to the presenter. The state stream drives the loading indicator, builds the
 * form once through formProcessor, and on SUCCESSFUL_FINISH either goes home or shows a localised
 * success dialog that goes home. A second stream shows a consent dialog whose answer goes to
 * presenter.onConsentAnswered. On submit, the form data is read into a nested map and a contract
 * type id is taken from User/Payer/ContractType/Id, with instance data as the fallback. formFields
 * stays on the controller, so repopulateForm can reattach the same field views after a POP_ENTER
 * change.
 */
package com.nordanex.thor.screens.registration

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.data.instance_data.InstanceDataRepository
import com.nordanex.thor.model.dialog.AlertDialogData
import com.nordanex.thor.model.schemes.registration.RegistrationFormRowScheme
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.TealiumHelper
import com.nordanex.thor.util.TealiumHelper.Event
import com.nordanex.thor.util.custom_form.FormField
import com.nordanex.thor.util.custom_form.FormProcessor
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.gojuno.koptional.Some
import com.google.android.material.button.MaterialButton
import com.squareup.moshi.Moshi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class RegistrationController(args: Bundle) : BaseController(args) {
    companion object {
        const val FORM_ID_KEY = "FORM_ID_KEY"
        const val KEYCLOAK_DATA_KEY = "KEYCLOAK_DATA_KEY"

        /**
         * Puts the form type id and keycloakData into the args Bundle under the two keys above, so
         * the controller can be rebuilt from its arguments.
         */
        fun newInstance(formTypeId: Int, keycloakData: KeycloakData): RegistrationController {
            return RegistrationController(Bundle().apply {
                putInt(FORM_ID_KEY, formTypeId)
                putParcelable(KEYCLOAK_DATA_KEY, keycloakData)
            })
        }
    }

    @Inject
    lateinit var screenNavigator: ScreenNavigator
    @Inject
    lateinit var presenter: RegistrationPresenter
    @Inject
    lateinit var formProcessor: FormProcessor
    @Inject
    lateinit var moshi: Moshi
    @Inject
    lateinit var instanceDataRepository: InstanceDataRepository
    @Inject
    lateinit var viewModel: RegistrationViewModel

    @BindView(R.id.loading_indicator)
    lateinit var progressView: View
    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.layout_form)
    lateinit var formLayout: LinearLayout
    @BindView(R.id.view_registration_form)
    lateinit var formScrollView: ScrollView
    @BindView(R.id.layout_form_root)
    lateinit var formLayoutRoot: LinearLayout
    @BindView(R.id.tv_error)
    lateinit var errorText: TextView

    /**
     * Replaced with the latest form scheme on every state that carries formData.
     */
    private var formSpec: List<RegistrationFormRowScheme>? = null
    /**
     * Null until processForm runs. While it is null, repopulateForm does nothing and a submit tap
     * skips register.
     */
    private var formFields: List<FormField<*>>? = null
    /**
     * Later state emissions also carry formData, so this flag stops processForm from building the
     * form a second time.
     */
    private var isFormShown = false
    // The submit button's latest subscription to the registration state; each tap replaces it.
    private var submitStateDisposable: Disposable? = null

    override fun layoutRes() = R.layout.screen_registration

    override fun subscriptions(view: View): Array<Disposable?> {
        return arrayOf(
            viewModel.registrationState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ state ->
                    progressView.visibilityFromBoolean(state.loading)
                    // This branch runs for every emission that has formData, and
                    // preventScreenshots is called each time. Because of isFormShown, only the
                    // first emission builds the views.
                    if (state.formData != null) {
                        super.preventScreenshots()
                        processForm(state.formData.form, state.contractTypeFilter)
                        formSpec = state.formData.form
                    }
                    if (state.page == RegistrationFormPage.SUCCESSFUL_FINISH) {
                        // Example: a blank title with the message "Welcome" shows the dialog. When
                        // both are null or blank, the app goes home at once with no dialog.
                        if (state.formData?.successTitle.isNullOrBlank() && state.formData?.successMessage.isNullOrBlank()) {
                            screenNavigator.goHome()
                        } else {
                            // The OK label is localised before the dialog is built. The dialog
                            // cannot be cancelled, so its button is the only way out, and that
                            // button goes home.
                            disposables.add(
                                localisationService.getTranslation(R.string.ok_btn)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ ok ->
                                        AlertDialog.Builder(formScrollView.context)
                                            .setTitle(state.formData?.successTitle)
                                            .setMessage(state.formData?.successMessage)
                                            .setCancelable(false)
                                            .setPositiveButton(ok) { _, _ -> screenNavigator.goHome() }
                                            .show()
                                    }, {
                                        Timber.e(it)
                                    })
                            )
                        }
                    }
                }, { Timber.e(it) }),
            viewModel.dialog()
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { it.getLocalised(localisationService).toObservable() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // skip(1) drops the first dialog emission. Each later emission is localised
                    // and then shown as the consent dialog.
                    showDialog(it)
                }, { Timber.e(it) })
        )
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        // The back icon sends REGISTRATION_CLOSED to tracking before the controller is popped.
        toolbar.setNavIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener {
            TealiumHelper.trackEvent(context, Event.REGISTRATION_CLOSED)
            screenNavigator.pop()
        }
        toolbar.bindTranslate(R.string.register_btn)
    }


    private fun processForm(form: List<RegistrationFormRowScheme>, contractTypeFilter: Int) {
        if (!isFormShown) {
            // The fixed empty-string and false arguments go to formProcessor together with the
            // state's contract type filter. The returned fields are the ones register reads later.
            formFields = formProcessor.processForm(
                form,
                formLayout,
                "",
                false,
                contractTypeFilter
            )
            // The submit button goes into formLayoutRoot after the fields, and the scroll view
            // becomes visible only once both exist.
            addSubmitButton()
            formScrollView.visibility = View.VISIBLE
            isFormShown = true
        }
    }

    private fun repopulateForm() {
        if (formFields == null) return
        formFields?.forEach {
            // A view that already has a parent cannot be added to another ViewGroup, so each field
            // view is detached first and then added to the current formLayout.
            if (it.view()?.parent != null) (it.view()?.parent as ViewGroup).removeView(it.view())
            formLayout.addView(it.view())
            // Field focus tracking is attached in this reattach path.
            it.view()?.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) TealiumHelper.trackEvent(context, Event.REGISTRATION_FORM_FIELD_CLICK)
            }
        }
        // addSubmitButton returns early if a button with id btn is already in formLayoutRoot, so
        // this call cannot create a duplicate.
        addSubmitButton()
        formScrollView.visibility = View.VISIBLE
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // POP_ENTER fires when this controller comes back into view because the controller above
        // it was popped.
        if (changeType == ControllerChangeType.POP_ENTER) {
            repopulateForm()
        }
    }

    private fun showDialog(localised: AlertDialogData.AlertDialogDataLocalised) {
        // A null ok or cancel label becomes an empty string. The accept and decline callbacks each
        // send a tracking event before reporting the answer to the presenter.
        val dialog = TermsAndConsentsDialog(
            formScrollView.context,
            localised.message,
            localised.ok ?: "",
            localised.cancel ?: "",
            object : TermsAndConsentsDialogListener {
                override fun onAccept() {
                    TealiumHelper.trackEvent(context, Event.TERMS_AND_CONDITIONS_ACCEPTED)
                    presenter.onConsentAnswered(true)
                }

                override fun onDecline() {
                    TealiumHelper.trackEvent(context, Event.TERMS_AND_CONDITIONS_DECLINED)
                    presenter.onConsentAnswered(false)
                }
            }
        )
        // The dialog cannot be cancelled, so the user has to accept or decline.
        dialog.setCancelable(false)
        // Example: a 1080×2340 screen gives 1026×1989, which is 95% of the width and 85% of the
        // height.
        val width = (resources!!.displayMetrics.widthPixels * 0.95).toInt()
        val height = (resources!!.displayMetrics.heightPixels * 0.85).toInt()
        dialog.show()
        // The size is set on the window after show().
        dialog.window?.setLayout(width, height)
        val tv = dialog.findViewById<TextView>(ro.engie.evhub.R.id.tv_message)!!
        // LinkMovementMethod makes any links in the message clickable.
        tv.movementMethod = LinkMovementMethod.getInstance()
    }

    // ======== Submit button ============

    private fun addSubmitButton() {
        // inflate with attachToRoot=true returns the root, not the button, so the button is found
        // afterwards by its id.
        if (formLayoutRoot.findViewById<View?>(R.id.btn) != null) return
        val inflater = LayoutInflater.from(formLayoutRoot.context)
        val button =
            inflater.inflate(R.layout.view_form_material_button, formLayoutRoot, true)
                .findViewById<View>(R.id.btn) as MaterialButton
        button.bindTranslate(R.string.create_btn)
        // register runs only when formFields is set, but the button is disabled on every tap. The
        // button's enabled state then follows the loading flag of the registration state.
        button.setOnClickListener {
            formFields?.let { formFields ->
                TealiumHelper.trackEvent(context, Event.REGISTRATION_CLICK)
                register(formFields)
            }
            button.isEnabled = false
            // Keep the button disabled while registration is loading
            submitStateDisposable?.let { disposables.remove(it) }
            submitStateDisposable = viewModel.registrationState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { button.isEnabled = !it.loading }
            disposables.add(submitStateDisposable!!)
        }
    }

    private fun register(formFields: List<FormField<*>>) {
        val result =
            formProcessor.getDataObject(formFields)
        // If getDataObject returns anything other than Some, the tap does nothing.
        if (result is Some) {
            try {
                // Each cast assumes a nested map. A missing key or a different type throws and
                // sends control to the catch block below.
                val payer =
                    (result.value["User"] as MutableMap<*, *>)["Payer"]
                            as MutableMap<*, *>
                val contractType = payer["ContractType"] as MutableMap<*, *>
                // Example: "12" and 12 both become 12L. Any other type gives null with no
                // fallback. A non-numeric string such as "abc" throws NumberFormatException, which
                // goes to the catch block.
                val contractTypeId = when (val idValue = contractType["Id"]) {
                    is String -> idValue.toLong()
                    is Int -> idValue.toLong()
                    else -> null
                }
                onRegistrationFormComplete(
                    formFields,
                    result.value,
                    contractTypeId
                )
            } catch (e: Exception) {
                Timber.e(e)
                // When the path cannot be read, the instance's contractTypeIdUsedForAdHocUsers is
                // used instead. If that lookup also fails, registration still goes ahead with a
                // null id. The lookup ends with the view.
                disposables.add(instanceDataRepository.getInstanceData().observeOn(Schedulers.io())
                    .subscribe({
                        onRegistrationFormComplete(
                            formFields,
                            result.value,
                            it.contractTypeIdUsedForAdHocUsers.toLong()
                        )
                    }, {
                        Timber.e(it)
                        onRegistrationFormComplete(
                            formFields,
                            result.value, null
                        )
                    }))
            }
        }
    }

    private fun onRegistrationFormComplete(
        formFields: List<FormField<*>>,
        data: Map<String, Any>,
        contractTypeId: Long?
    ) {
        // The presenter gets three values: whether the fields include a recaptcha, the raw form
        // map, and the resolved contract type id, which may be null.
        presenter.onRegistrationFormComplete(
            formProcessor.hasRecaptcha(formFields),
            data,
            contractTypeId
        )
    }

}
