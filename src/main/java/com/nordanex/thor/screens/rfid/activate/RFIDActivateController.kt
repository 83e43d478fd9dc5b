/*
 * Runs an RFID card activation screen where the user picks first-party or third-party activation
 * with two radio buttons, and each choice opens a matching bottom-sheet form. Clicks go to the
 * presenter, and the view model's streams come back: bottom-sheet state checks a radio and opens a
 * sheet, screen flags hide options or the compatible-cards link, and errors become popups. The
 * sheets call back through the listener interfaces this class implements, and those calls are
 * forwarded to the presenter. Click listeners are set in onViewBound and removed, with any open
 * sheets, in onDestroyView.
 */
package com.nordanex.thor.screens.rfid.activate

import android.graphics.Paint
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import butterknife.BindView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.data.instance_data.InstanceDataRepository
import com.nordanex.thor.screens.rfid.activate.primary.BottomSheetRfidPrimaryActivateFragment
import com.nordanex.thor.screens.rfid.activate.primary.BottomSheetRfidPrimaryActivateFragment.RfidActivatePrimaryListener
import com.nordanex.thor.screens.rfid.activate.third_party.BottomSheetRfidThirdPartyActivateFragment
import com.nordanex.thor.screens.rfid.activate.third_party.BottomSheetRfidThirdPartyActivateFragment.RfidActivateThirdPartyListener
import com.nordanex.thor.screens.scan.ScanCallback
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.views.ButtonManagingToolbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime

/**
 * Implements ScanCallback so it can hand itself to presenter.onScanClicked and get the scanned
 * text back in onValueScanned.
 */
class RFIDActivateController : BaseController(), ScanCallback, RfidActivatePrimaryListener,
    RfidActivateThirdPartyListener {

    companion object {
        fun newInstance(): RFIDActivateController = RFIDActivateController()
        /**
         * Fragment-manager tags used when showing the two bottom sheets in setFragment.
         */
        const val PRIMARY_BOTOM_SHEET_TAG = "primaryBottomSheetTag"
        const val THIRD_PARTY_BOTTOM_SHEET_TAG = "thirdtPartyBottomSheetTag"
    }

    /*
    injected
     */
    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var viewModel: RFIDActivateViewModel

    @Inject
    lateinit var presenter: RFIDActivatePresenter

    @Inject
    lateinit var instanceDataRepository: InstanceDataRepository

    /*
    binding
     */
    @BindView(R.id.toolbar)
    lateinit var toolbar: ButtonManagingToolbar

    @BindView(R.id.rb_activate_third_party)
    lateinit var activateThirdPartyRadio: RadioButton

    @BindView(R.id.rb_activate_first_party)
    lateinit var activateFirstPartyRadio: RadioButton

    /*
    info
     */
    @BindView(R.id.tv_third_party_link)
    lateinit var thirdPartyLinkText: TextView

    @BindView(R.id.tv_third_party_desc)
    lateinit var thirdPartyDescText: TextView

    @BindView(R.id.tv_first_party_desc)
    lateinit var firstPartyDescText: TextView

    /*
    variables
     */
    var primaryActivateFragment: BottomSheetRfidPrimaryActivateFragment? = null

    /**
     * Holds the last sheet created of each kind; setFragment replaces the reference on every show,
     * and onDismiss and onDestroyView dismiss whichever reference is non-null.
     */
    var thirdPartyActivateFragment: BottomSheetRfidThirdPartyActivateFragment? = null

    override fun layoutRes(): Int {
        return R.layout.screen_rfid_activation
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        toolbar.setNavIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }

        // OR-ing in the underline flag keeps the paint flags already set on the view.
        thirdPartyLinkText.paintFlags =
            thirdPartyLinkText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        translateAndSetTexts()
        setupListeners()
    }

    private fun translateAndSetTexts() {
        bindTranslate(activateThirdPartyRadio, R.string.title_rfid_activate_third_party)
        // The first-party title is a format string filled with the app name, so each translation
        // update is formatted again before it is shown.
        disposables.add(localisationService.bindTranslation(R.string.title_rfid_activate_first_party_pS) {
            val text = it.format(context.getString(R.string.app_name))
            activateFirstPartyRadio.text = text
        })
        bindTranslate(thirdPartyDescText, R.string.desc_third_party)
        bindTranslate(firstPartyDescText, R.string.desc_first_party)
        // The link text is also underlined with a span across its whole length, from 0 to the
        // string's length.
        disposables.add(localisationService.bindTranslation(R.string.title_rfid_compatible_cards_link) { trans ->
            val spannable = SpannableString(trans)
            spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
            thirdPartyLinkText.text = spannable
        })
        bindTranslate(toolbar, R.string.title_rfid_activate)
    }

    private fun clearRadioButtons() {
        activateThirdPartyRadio.isChecked = false
        activateFirstPartyRadio.isChecked = false
    }

    /**
     * Four streams are returned, and all but the first checked part of the error stream observe on
     * the main thread, so each of them may touch views.
     */
    override fun subscriptions(view: View): Array<Disposable> = arrayOf(
        viewModel.bottomSheetState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Keeps the radios in step with the state; NONE unchecks both, and PRIMARY or
                // THIRD_PARTY checks only its own button without unchecking the other.
                when (it) {
                    RfidActivateBottomSheetVisibility.PRIMARY ->
                        activateFirstPartyRadio.isChecked = true
                    RfidActivateBottomSheetVisibility.THIRD_PARTY ->
                        activateThirdPartyRadio.isChecked = true
                    RfidActivateBottomSheetVisibility.NONE -> clearRadioButtons()
                }
            },
        viewModel.screenState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The link is shown only when both flags are true; for example,
                // compatibleCardsLinkEnabled true with thirdPartyActivationEnabled false hides it.
                thirdPartyLinkText.visibilityFromBoolean(
                    it.compatibleCardsLinkEnabled && it.thirdPartyActivationEnabled
                )
                // Each disabled kind hides its own radio and description, so if both flags are
                // false both options are hidden. Options are never shown again here once hidden.
                if (!it.primaryActivationEnabled) {
                    forceThirdParty()
                }
                if (!it.thirdPartyActivationEnabled) {
                    forceFirstParty()
                }
            },
        viewModel.bottomSheetState()
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // show the bottom sheet matching the selected activation type
                if (it != RfidActivateBottomSheetVisibility.NONE) {
                    // skip(1) drops the first state this stream emits, so that state only checks a
                    // radio and does not open a sheet. NONE never opens one.
                    setFragment(it)
                }
            },
        viewModel.errorState()
            .flatMap { error ->
                viewModel.bottomSheetState()
                    .take(1)
                    .onErrorReturnItem(RfidActivateBottomSheetVisibility.NONE)
                    .map { visibility -> Pair(error, visibility) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only the error half of the pair is shown. One popup is raised for each error,
                // paired with the bottom-sheet state at that moment, and a failing state stream
                // counts as NONE.
                activityViewModel.onPopup()
                    .accept(Popup(PopupType.ERROR, it.first))
            }
    )

    /**
     * Called when a screen change ends.
     */
    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // On POP_ENTER, which happens when this screen comes back after the one above it is
        // popped, THIRD_PARTY is pushed into the state. That checks the third-party radio and,
        // past the skipped first state, reopens the third-party sheet.
        if (changeType == ControllerChangeType.POP_ENTER) {
            viewModel.bottomSheetStateUpdated().accept(RfidActivateBottomSheetVisibility.THIRD_PARTY)
        }
    }

    /**
     * Does nothing when the view is gone. Each call builds a new sheet. Any type other than
     * PRIMARY shows the third-party sheet, NONE included, and the controller's own disposables are
     * shared with the sheet.
     */
    internal fun setFragment(type: RfidActivateBottomSheetVisibility) {
        view?.let { view1 ->
            val context = (view1.findViewById<CoordinatorLayout>(R.id.root)).context as AppCompatActivity
            if (type == RfidActivateBottomSheetVisibility.PRIMARY) {
                primaryActivateFragment = BottomSheetRfidPrimaryActivateFragment()
                primaryActivateFragment?.init(
                    viewModel = viewModel,
                    localisationService = localisationService,
                    disposable = disposables,
                    instanceDataRepository = instanceDataRepository,
                    listener = this
                )
                primaryActivateFragment?.show(
                    context.supportFragmentManager,
                    PRIMARY_BOTOM_SHEET_TAG
                )
            } else {
                thirdPartyActivateFragment = BottomSheetRfidThirdPartyActivateFragment()
                thirdPartyActivateFragment?.init(
                    viewModel = viewModel,
                    localisationService = localisationService,
                    disposable = disposables,
                    listener = this
                )
                thirdPartyActivateFragment?.show(
                    context.supportFragmentManager,
                    THIRD_PARTY_BOTTOM_SHEET_TAG
                )
            }
        }
    }

    /**
     * Used when primary activation is disabled: it hides the first-party radio and its
     * description.
     */
    private fun forceThirdParty() {
        activateFirstPartyRadio.visibility = View.GONE
        firstPartyDescText.visibility = View.GONE
    }

    /**
     * The mirror of forceThirdParty, used when third-party activation is disabled.
     */
    private fun forceFirstParty() {
        activateThirdPartyRadio.visibility = View.GONE
        thirdPartyDescText.visibility = View.GONE
    }

    /**
     * Listeners and sheets are cleared before super runs. dismissAllowingStateLoss avoids the
     * exception a plain dismiss raises when the activity state is already saved.
     */
    override fun onDestroyView(view: View) {
        clearListeners()
        primaryActivateFragment?.dismissAllowingStateLoss()
        thirdPartyActivateFragment?.dismissAllowingStateLoss()
        super.onDestroyView(view)
    }

    private fun setupListeners() {
        activateFirstPartyRadio.setOnClickListener {
            presenter.onFirstPartySelected()
        }
        activateThirdPartyRadio.setOnClickListener {
            presenter.onThirdPartySelected()
        }
        thirdPartyLinkText.setOnClickListener {
            presenter.onThirdPartyLinkClicked()
        }
    }

    /*
    block - single listeners.
     */
    override fun onDismiss() {
        // Both sheet references are dismissed whichever one raised the callback, and then the
        // presenter is told.
        primaryActivateFragment?.dismiss()
        thirdPartyActivateFragment?.dismiss()
        presenter.bottomSheetDismissed()
    }

    /**
     * The two onSubmit overloads differ by parameters. The primary sheet sends the card number and
     * a date, and the third-party sheet sends the card number, issuer and connector id.
     */
    override fun onSubmit(cardNumber: String, date: ZonedDateTime) {
        presenter.onSubmitFirstPartyRfidActivate(cardNumber, date)
    }

    override fun onSubmit(cardNumber: String, issuerName: String, connectorId: String) {
        presenter.onSubmitThirdPartyRfidActivate(cardNumber, issuerName, connectorId)
    }

    /**
     * Passing this as the ScanCallback routes the scan result back to onValueScanned.
     */
    override fun onScan() {
        presenter.onScanClicked(this)
    }

    /**
     * Any scanned value is passed to the view model as a connector id, without checks here.
     */
    override fun onValueScanned(value: String) {
        viewModel.connectorIdScanned(value)
    }

    /**
     * Nulls the click listeners set in setupListeners, so the views no longer point at this
     * controller after the view is destroyed.
     */
    private fun clearListeners() {
        activateFirstPartyRadio.setOnClickListener(null)
        activateThirdPartyRadio.setOnClickListener(null)
        thirdPartyLinkText.setOnClickListener(null)
    }
}
