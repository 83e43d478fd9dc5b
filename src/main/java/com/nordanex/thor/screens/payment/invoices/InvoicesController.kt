/*
 * Displays a paged list in a RecyclerView and shows or hides it according to an error code from
 * the view model. onCreateView builds a fresh PagedRecyclerAdapter over the injected data source,
 * attaches it to the bound list and gives the presenter a reference to this controller. The error
 * subscription reads the lateinit list field, so it needs onCreateView to have run first. A
 * request 1000 result with code 1 is passed on to the presenter.
 */
package com.nordanex.thor.screens.payment.invoices

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseBindingController
import com.nordanex.thor.data.dusky_private.DuskyPrivateRequester
import com.nordanex.thor.databinding.ScreenRecyclerViewNoAppbarBinding
import com.nordanex.thor.ui.ScreenNavigator
import com.kokaba.poweradapter.adapter.PagedRecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerPagedDataSource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class InvoicesController : BaseBindingController<ScreenRecyclerViewNoAppbarBinding>() {

    private lateinit var invoicesList: RecyclerView
    override val layoutRes = R.layout.screen_recycler_view_no_appbar
    /**
     * Nullable because the adapter only exists once a view has been created; it is replaced each
     * time onCreateView runs.
     */
    private var adapter: PagedRecyclerAdapter? = null

    @Inject lateinit var viewModel: InvoicesViewModel
    @Inject lateinit var presenter: InvoicesPresenter
    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var dataSource: RecyclerPagedDataSource
    @Inject lateinit var duskyPrivateRequester: DuskyPrivateRequester

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedViewState)
        // Each new view gets its own adapter, but every adapter wraps the same injected data
        // source instance.
        adapter = PagedRecyclerAdapter(dataSource)

        invoicesList = binding.recyclerView
        invoicesList.adapter = adapter

        // The presenter keeps this back-reference to reach the controller, for example after
        // handleInvoicePaid.
        presenter.controller = this
        return view
    }

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup): ScreenRecyclerViewNoAppbarBinding {
        return ScreenRecyclerViewNoAppbarBinding.inflate(inflater, container, false)
    }

    override fun subscriptions(view: View): Array<Disposable> {
        val errorType = viewModel.error()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // -1 means no error and shows the list; any other value, such as 0 or a
                    // positive code, hides it completely with GONE.
                    when (it) {
                        -1 -> invoicesList.visibility = View.VISIBLE
                        else -> invoicesList.visibility = View.GONE
                    }
                }

        return arrayOf(errorType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the invoice payment screen
        if (requestCode == 1000) {
            // Only code 1 counts as paid; RESULT_OK (-1) and RESULT_CANCELED (0) both fall through
            // with no action.
            if (resultCode == 1)
                presenter.handleInvoicePaid()
        }
    }

    companion object {
        fun newInstance() = InvoicesController()
    }
}
