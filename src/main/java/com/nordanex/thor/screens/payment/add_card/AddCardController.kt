/*
 * Runs the screen where a user enters a payment card: name, surname, card number, CCV and expiry
 * date, with a camera scan as an alternative way to fill the number. Three view-model streams
 * drive the screen once it is bound: per-field validity flags, a loading flag and a username that
 * pre-fills the name fields. Pressing the add button builds an AddCardForm and hands it to the
 * presenter. Only a true result from the presenter moves on to CardActivity. The scan button
 * starts card.io, and its result comes back through onActivityResult, which copies the scanned
 * number into the card number field.
 */
package com.nordanex.thor.screens.payment.add_card

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.screens.payment.CardActivity
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.util.watchers.MaskWatcher
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@SuppressLint("CheckResult")
class AddCardController : BaseController() {

    @Inject
    internal lateinit var presenter: AddCardPresenter

    @Inject
    internal lateinit var viewModel: AddCardViewModel

    @Inject
    internal lateinit var screenNavigator: ScreenNavigator

    @BindView(R.id.loading_indicator)
    lateinit var progressView: View

    @BindView(R.id.btn_scan_card)
    lateinit var scanCardBtn: MaterialButton

    @BindView(R.id.btn_add_card)
    lateinit var addCardBtn: MaterialButton

    @BindView(R.id.til_card_number)
    lateinit var cardNumberTil: TextInputLayout

    @BindView(R.id.tv_card_number)
    lateinit var cardNumberText: TextInputEditText

    @BindView(R.id.til_expiry_date)
    lateinit var expiryDateTil: TextInputLayout

    @BindView(R.id.tv_expiry_date)
    lateinit var expiryDateText: TextInputEditText

    @BindView(R.id.til_ccv)
    lateinit var ccvTil: TextInputLayout

    @BindView(R.id.tv_ccv)
    lateinit var ccvText: TextInputEditText

    @BindView(R.id.til_name)
    lateinit var nameTil: TextInputLayout

    @BindView(R.id.tv_name)
    lateinit var nameText: TextInputEditText

    @BindView(R.id.til_last_name)
    lateinit var lastnameTil: TextInputLayout

    @BindView(R.id.tv_last_name)
    lateinit var lastnameText: TextInputEditText

    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        bindTranslateHint(nameTil, R.string.name)
        bindTranslateHint(ccvTil, R.string.ccv)
        bindTranslateHint(lastnameTil, R.string.surname)
        bindTranslate(addCardBtn, R.string.add_card_btn)
        bindTranslate(scanCardBtn, R.string.scan_card_btn)
        bindTranslateHint(cardNumberTil, R.string.card_number)
        bindTranslateHint(expiryDateTil, R.string.card_expiry_date_mm_yy)
        // The dashes added by this mask are stripped again in onAddCard, so the form only ever
        // receives digits.
        cardNumberText.addTextChangedListener(MaskWatcher("####-####-####-####"))
        expiryDateText.addTextChangedListener(MaskWatcher("##/##", true))

        toolbar.setNavIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }
        bindTranslate(toolbar, R.string.title_add_card)
    }

    /**
     * All three subscriptions switch to the main thread before touching views. They are returned
     * together rather than kept in fields, so the caller of this method holds them.
     */
    override fun subscriptions(view: View): Array<Disposable> {
        // Each emission re-checks all five fields, so an error disappears as soon as its flag
        // turns true.
        val inputStatusDisposable = viewModel.inputStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { inputStatus ->

                validateError(ccvText, inputStatus.isCcvValid, R.string.error_ccv)
                validateError(nameText, inputStatus.isNameValid, R.string.error_empty)
                validateError(lastnameText, inputStatus.isLastNameValid, R.string.error_empty)
                validateError(cardNumberText, inputStatus.isCardNumberValid, R.string.error_card_number)
                validateError(expiryDateText, inputStatus.isExpirationDateValid, R.string.error_card_expiry_date)
            }

        val loadingDisposable =
            viewModel.loading()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { visibility ->
                    progressView.visibilityFromBoolean(visibility)
                }

        // The username is split on single spaces and only the first two parts are used. For
        // example, "Ana Maria Pop" sets the name to "Ana" and the surname to "Maria", and "Pop" is
        // dropped. An empty username splits to one empty part, so both fields end up empty.
        val usernameDisposable = viewModel.username()
            .map { username -> username.split(" ") }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                nameText.setText(if (list.size > 0) list[0] else "")
                lastnameText.setText(if (list.size > 1) list[1] else "")
            }

        return arrayOf(inputStatusDisposable, loadingDisposable, usernameDisposable)
    }

    /**
     * Sets the error when the field is invalid, and clears it when the field is valid.
     */
    private fun validateError(editText: TextInputEditText, correctField: Boolean, resource: Int) {
        if (!correctField) {
            bindTranslateError(editText, resource)
        } else {
            editText.error = null
        }
    }

    @OnClick(R.id.btn_add_card)
    fun onAddCard() {
        // Only the card number is cleaned, for example "4111-1111-1111-1111" becomes
        // "4111111111111111". The other fields, including the expiry date with its slash, are
        // passed exactly as typed.
        val isValid = presenter.onAddCardClicked(
            AddCardForm(
                name = nameText.text.toString(),
                lastName = lastnameText.text.toString(),
                cardNumber = cardNumberText.text.toString().filter { it.isDigit() },
                ccv = ccvText.text.toString(),
                expirationDate = expiryDateText.text.toString()
            )
        )
        // CardActivity is started right after a valid form is handed to the presenter, without
        // waiting for any result from it.
        if (isValid) startActivity(
            Intent(activity, CardActivity::class.java)
        )
    }

    @SuppressLint("Range")
    @OnClick(R.id.btn_scan_card)
    fun onScanCard() {
        // The extras ask card.io for the cardholder name and expiry, and to return without a
        // confirmation step or manual entry. Only the card number is read back in
        // onActivityResult.
        val scanIntent = Intent(activity, CardIOActivity::class.java)
        scanIntent.putExtra("io.card.payment.requireCardholderName", true)
        scanIntent.putExtra("io.card.payment.requireExpiry", true)
        scanIntent.putExtra("io.card.payment.capturedCardImage", false)
        scanIntent.putExtra("io.card.payment.hideLogo", true)
        scanIntent.putExtra(
            "io.card.payment.guideColor",
            ContextCompat.getColor(
                activity!!,
                R.color.colorPrimaryDark
            )
        )
        scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false)
        scanIntent.putExtra("io.card.payment.keepApplicationTheme", true)
        scanIntent.putExtra("io.card.payment.suppressConfirmation", true)
        scanIntent.putExtra("io.card.payment.suppressManual", true)
        // The request code lets onActivityResult tell this scan apart from other results.
        startActivityForResult(scanIntent, SCAN_CARD_INTENT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are matched on the request code alone. A returned intent that carries a scan
        // result fills the field, whatever the result code.
        if (requestCode == SCAN_CARD_INTENT) {
            if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                val scanResult = data.getParcelableExtra<CreditCard>("io.card.payment.scanResult")
                // A null or blank scanned number leaves whatever the user already typed in place.
                if (scanResult?.cardNumber != null && !scanResult.cardNumber.isBlank()) {
                    cardNumberText.setText(scanResult.cardNumber)
                }
            }
        }
    }

    override fun layoutRes(): Int = R.layout.screen_add_a_card

    companion object {
        /**
         * Used as the request code in onScanCard and matched against it in onActivityResult.
         */
        const val SCAN_CARD_INTENT = 1141
        fun newInstance(): AddCardController = AddCardController()
    }
}
