/*
 * Shows one RFID card's number and issue date with a single action button, and the toolbar's back
 * icon pops the screen. The card travels in the arguments bundle built by newInstance. The view
 * model streams the card, a loading flag and the action to offer, and each stream updates only its
 * own views. A tap goes to the presenter and disables the button until the loading stream reports
 * false, so a second tap cannot fire while work is under way.
 */
package com.nordanex.thor.screens.rfid.edit

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.model.rfid.RFID
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.setNavIcon
import com.google.android.material.button.MaterialButton
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class RFIDEditController : BaseController {

    companion object {

        const val RFID_EDIT_DATA_OBJ_KEY = "RFID_EDIT_DATA_OBJ_KEY"

        /**
         * Puts the card in the bundle as a Parcelable under RFID_EDIT_DATA_OBJ_KEY, so it travels
         * with the controller's arguments.
         */
        fun newInstance(rfidCard: RFID) = RFIDEditController(Bundle().apply { putParcelable(RFID_EDIT_DATA_OBJ_KEY, rfidCard) })
    }

    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(ro.engie.evhub.R.id.tv_title)
    lateinit var titleText: TextView

    @BindView(R.id.tv_number)
    lateinit var numberText: TextView

    @BindView(R.id.tv_date_issued)
    lateinit var issuedText: TextView

    @BindView(R.id.tv_expired_message)
    lateinit var expiredMessageText: TextView

    @BindView(R.id.btn_action)
    lateinit var actionButton: MaterialButton

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var presenter: RFIDEditPresenter

    @Inject
    lateinit var viewModel: RFIDEditViewModel

    /**
     * Conductor rebuilds controllers through the Bundle constructor, so this one must stay
     * alongside the no-argument one.
     */
    constructor(bundle: Bundle) : super(bundle)
    constructor() : super()

    override fun layoutRes() = R.layout.screen_rfid_edit

    override fun onViewBound(view: View) {
        // The presenter is called first and the button is then disabled; only the loading
        // subscription below turns it back on.
        actionButton.setOnClickListener {
            presenter.onActionButtonClicked()
            actionButton.isEnabled = false
        }

        toolbar.bindTranslate(R.string.title_rfid_card)
        toolbar.setNavIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }
    }

    @SuppressLint("SetTextI18n")
    override fun subscriptions(view: View): Array<Disposable> {
        // Every emission rewrites the title, number and issue date, so a newer card fully replaces
        // the one shown.
        val rfidDisposable = viewModel.rfid().subscribe { rfid ->
            titleText.bindTranslate(R.string.title_rfid_card)
            numberText.text = rfid.number
            // The translated label arrives through a callback, and its "$1" becomes the issue date.
            localisationService.bindTranslation(R.string.issued) { issued ->
                issuedText.text = issued.replace("\$1", localisationService.formatTemplateDate(rfid.issuedAt))
            }
        }

        // Only a false value enables the button; true leaves it disabled, as the click handler
        // already set it.
        val loadingDisposable = viewModel.loading().subscribe { isLoading ->
            if (!isLoading) actionButton.isEnabled = true
        }

        // The message is hidden first, so moving from the fallback case to BLOCK or UNBLOCK does
        // not leave it on screen.
        val actionDisposable = viewModel.rfidAction().subscribe { action ->
            expiredMessageText.visibility = View.GONE
            when (action) {
                RFIDEditActionEnum.BLOCK -> actionButton.bindTranslate(R.string.btn_block)
                RFIDEditActionEnum.UNBLOCK -> actionButton.bindTranslate(R.string.btn_unblock)
                else -> {
                    actionButton.bindTranslate(R.string.btn_helpdesk)
                    expiredMessageText.bindTranslate(R.string.rfid_expired_contact_support_msg)
                    expiredMessageText.visibility = View.VISIBLE
                }
            }
        }

        return arrayOf(rfidDisposable, loadingDisposable, actionDisposable)
    }
}
