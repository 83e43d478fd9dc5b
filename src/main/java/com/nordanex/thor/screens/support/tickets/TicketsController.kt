/*
 * Shows the tickets list and, in its place, an error text when loading fails. Each time the view
 * is bound it attaches a new adapter over the injected data source, asks the presenter to load,
 * and tells a parent that implements RefreshListener to refresh.
 */
package com.nordanex.thor.screens.support.tickets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.screens.support.root.RefreshListener
import com.kokaba.poweradapter.adapter.PagedRecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerPagedDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * The tickets page of the support screen: the user's tickets, loaded anew each time the page is
 * shown, so a ticket read or added meanwhile shows as it is now.
 */
class TicketsController : BaseController() {

    companion object {
        fun newInstance() = TicketsController()
    }

    @Inject
    lateinit var presenter: TicketsPresenter
    @Inject
    lateinit var dataSource: RecyclerPagedDataSource
    @Inject
    lateinit var viewModel: TicketsViewModel

    override fun layoutRes() = R.layout.screen_recycler_view_no_appbar

    /**
     * A fresh adapter is made on each binding, but it wraps the same screen-scoped data source, so
     * the rows already loaded stay available.
     */
    override fun onViewBound(view: View) {
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = PagedRecyclerAdapter(dataSource)
        // load runs on every binding, so a ticket read or added meanwhile shows its current state
        // when the page returns.
        presenter.load()
        (parentController as? RefreshListener)?.onRefresh()
    }

    override fun subscriptions(view: View) = arrayOf(
        viewModel.error()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The error is -1 when there is none: the list is shown and the text hidden. Any
                // other value is a string resource, e.g. error_loading_tickets, translated into
                // tv_error while the list is hidden.
                view.findViewById<RecyclerView>(R.id.recycler_view).visibility = if (it == -1) View.VISIBLE else View.GONE
                view.findViewById<TextView>(R.id.tv_error).apply {
                    visibility = if (it == -1) View.GONE else View.VISIBLE
                    if (it != -1) bindTranslate(it)
                }
            }
    )
}
