/*
 * Shows the user's RFID cards in a pull-to-refresh list, with buttons to add or order a card. User
 * actions go to the injected presenter: refresh, add, order, and confirming an order. The view
 * model's streams drive the UI back. Its alert stream opens a confirmation dialog, and each
 * loading value stops the refresh spinner. Rows are drawn by an adapter over the injected data
 * source, which the list setup in onViewBound connects.
 */
package com.nordanex.thor.screens.rfid

import android.app.AlertDialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.views.PaddedItemDecoration
import com.nordanex.thor.views.ViewLabelFab
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class RFIDController : BaseController() {

    companion object {

        /**
         * Needs no arguments, because every collaborator is injected.
         */
        fun newInstance(): RFIDController {
            return RFIDController()
        }
    }

    /**
     * These lateinit members must be set before onViewBound reads them. The presenter handles
     * actions, dataSource feeds the list adapter, and viewModel supplies the dialog and loading
     * streams.
     */
    @Inject lateinit var presenter: RFIDPresenter
    @Inject lateinit var dataSource: RecyclerDataSource
    @Inject lateinit var viewModel: RFIDViewModel

    @BindView(R.id.rfid_list) lateinit var list: RecyclerView
    @BindView(R.id.refresh_layout) lateinit var refreshLayout: SwipeRefreshLayout
    @BindView(ro.engie.evhub.R.id.fab_add_rfid) lateinit var addRfidFab: ViewLabelFab
    @BindView(ro.engie.evhub.R.id.fab_order_rfid) lateinit var orderRfidFab: ViewLabelFab

    override fun layoutRes(): Int = R.layout.screen_rfid

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        // The button labels come from translation callbacks, so a label can change after binding
        // whenever a translation for that key is delivered.
        bindTranslate(R.string.fab_add_rfid) {
            view.findViewById<ViewLabelFab>(ro.engie.evhub.R.id.fab_add_rfid).labelText().text = it
        }
        bindTranslate(R.string.fab_order_rfid) {
            view.findViewById<ViewLabelFab>(ro.engie.evhub.R.id.fab_order_rfid).labelText().text = it
        }

        list.apply {
            addItemDecoration(PaddedItemDecoration(context, 1, 1, true))
            adapter = RecyclerAdapter(dataSource)
        }

        refreshLayout.setOnRefreshListener {
            // hiding is done through the loading observable
            presenter.refreshRfidCards()
        }

        setupClickListeners()
    }

    /**
     * skip(1) ignores the first alert value, so only the second and later emissions open a dialog.
     */
    override fun subscriptions(view: View): Array<Disposable> = arrayOf(
        viewModel.rfidAlertDialog()
            .skip(1)
            .subscribe {
                showRequestRfidDialog(it.ok, it.cancel, it.title, it.message)
            },
        viewModel.loading().subscribe {
            // Any loading value, whatever it holds, stops the spinner that the user's pull
            // started.
            refreshLayout.isRefreshing = false
        }
    )

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        // POP_ENTER means this screen is shown again after a screen above it was popped, so the
        // cards are reloaded on return. A first push does not reload here.
        if (changeType == ControllerChangeType.POP_ENTER) {
            presenter.getRfidCards()
        }
    }

    private fun showRequestRfidDialog(okText: String, cancelText: String, title: String, message: String) {
        // The dialog is built on the list's context, so the views must already be bound.
        val dialog = AlertDialog.Builder(list.context).apply {
            setMessage(message)
            setTitle(title)
            // Confirming places the order through the presenter, while cancel only closes the
            // dialog.
            setPositiveButton(okText) { _, _ -> presenter.orderNewRfidCard() }
            setNegativeButton(cancelText) { dialog, _ -> dialog.dismiss() }
        }
        dialog.show()
    }

    private fun setupClickListeners() {
        addRfidFab.addClickListener { presenter.onAddRfidClicked() }
        orderRfidFab.addClickListener { presenter.onOrderRfidClicked() }
    }
}
