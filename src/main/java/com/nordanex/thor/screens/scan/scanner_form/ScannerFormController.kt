/*
 * Shows a single text field with a submit button and passes a valid entry back to the controller
 * that opened this one. newInstance stores the form data in the arguments and makes the listener
 * the target controller, and the injected form data supplies the button text and hint. Typed text
 * goes from the button or the keyboard action to the presenter, and the view model answers with a
 * form state observed on the main thread. A valid state hides the keyboard, locks the button for
 * one second and hands the value to the target. An invalid one shows a translated error on the
 * field.
 */
package com.nordanex.thor.screens.scan.scanner_form

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import butterknife.BindView
import com.bluelinelabs.conductor.Controller
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.screens.scan.view_pager.ScanResultListener
import com.nordanex.thor.util.hideKeyboard
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@ScreenScope
class ScannerFormController : BaseController {

    companion object {

        const val SCANER_FORM_DATA_KEY = "scaner_form_data_key"

        fun newInstance(formData: ScannerFormData, listener: ScanResultListener): ScannerFormController {
            val args = Bundle().apply {
                putParcelable(SCANER_FORM_DATA_KEY, formData)
            }
            return ScannerFormController(args, listener)
        }
    }

    @BindView(R.id.til_scan_value)
    lateinit var scanValueTil: TextInputLayout

    @BindView(R.id.tiet_scan_value)
    lateinit var scanValueTiet: TextInputEditText

    @BindView(R.id.btn_action)
    lateinit var actionButton: MaterialButton

    @Inject
    lateinit var formData: ScannerFormData

    @Inject
    lateinit var viewModel: ScannerFormViewModel

    @Inject
    lateinit var presenter: ScannerFormPresenter

    constructor(bundle: Bundle) : super(bundle)

    /**
     * The listener must also be a Conductor Controller, or this cast throws ClassCastException;
     * keeping it as targetController is how the result reaches it later.
     */
    constructor(bundle: Bundle, resultListener: ScanResultListener) : this(bundle) {
        targetController = resultListener as Controller
    }

    override fun layoutRes(): Int = R.layout.screen_scan_form

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        bindTranslations()
        setupListeners()
    }

    private fun bindTranslations() {
        // Button text and hint come from the injected form data, so one layout serves different
        // scan forms.
        actionButton.bindTranslate(formData.actionButtonRes)
        scanValueTil.bindTranslateHint(formData.hintRes)
    }

    private fun setupListeners() {
        actionButton.setOnClickListener { presenter.onFormSubmitted(scanValueTiet.text.toString()) }
        // Returning true consumes the event; for a hardware key only ACTION_DOWN submits, so the
        // matching ACTION_UP returns false and the form is not sent twice.
        scanValueTiet.setOnEditorActionListener { _, _, event ->
            // The soft keyboard's action comes with no key event.
            val handled = event == null || event.action == KeyEvent.ACTION_DOWN
            if (handled) actionButton.performClick()
            handled
        }
    }

    override fun subscriptions(view: View): Array<Disposable> {
        val stateDisposable = viewModel.formState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { formState ->
                    scanValueTiet.error = null
                    // The error is cleared on every state first, so a valid entry that follows an
                    // invalid one leaves no stale message behind.
                    if (formState.isValid) {
                        uiChangesOnSubmit()
                        // The target is cast back to ScanResultListener; for controllers built
                        // through newInstance it was set from that listener, so the cast holds.
                        with(targetController as ScanResultListener) { onResult(formState.value) }
                    } else {
                        scanValueTiet.bindTranslateError(formState.error)
                    }
                }

        return arrayOf(stateDisposable)
    }

    private fun uiChangesOnSubmit() {
        actionButton.isEnabled = false
        hideKeyboard(context, scanValueTiet)
        // After 1000 ms the button is enabled again on the main thread; the timer goes into
        // disposables, and any error is only printed.
        disposables.add(Single.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ actionButton.isEnabled = true }, { error -> error.printStackTrace() }))
    }

    override fun onDestroyView(view: View) {
        // The click listener is removed before the base teardown, so the button no longer holds
        // the lambda that refers to the presenter and the text field.
        actionButton.setOnClickListener(null)
        super.onDestroyView(view)
    }
}
