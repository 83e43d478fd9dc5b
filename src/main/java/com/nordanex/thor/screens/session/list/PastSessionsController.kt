/*
 * Shows a paged list of past sessions, or an error message in its place when the view model
 * reports an error. onViewBound attaches an adapter over the injected paged data source.
 * subscriptions returns one stream, the view model's errors observed on the main thread, and it
 * switches which of the list and the error text is visible.
 */
package com.nordanex.thor.screens.session.list

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.ui.ScreenNavigator
import com.kokaba.poweradapter.adapter.PagedRecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerPagedDataSource

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

class PastSessionsController : BaseController() {

    companion object {
        fun newInstance() = PastSessionsController()
    }

    @BindView(ro.engie.evhub.R.id.recycler_view)
    lateinit var pastSessionsList: RecyclerView
    @BindView(R.id.tv_error)
    lateinit var errorText: TextView

    @Inject
    lateinit var presenter: PastSessionsPresenter
    @Inject
    lateinit var screenNavigator: ScreenNavigator
    @Inject
    lateinit var dataSource: RecyclerPagedDataSource
    @Inject
    lateinit var viewModel: PastSessionsViewModel

    override fun onViewBound(view: View) {
        pastSessionsList.adapter = PagedRecyclerAdapter(dataSource)
    }

    override fun layoutRes() = R.layout.screen_recycler_view_no_appbar

    override fun subscriptions(view: View) = arrayOf(
            viewModel.error()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // -1 means no error
                        if (it == null || it != -1) {
                            // Any value other than -1, null included, counts as an error. For
                            // example, 0 or 404 hides the list and shows the translated error
                            // text, while a later -1 shows the list again and hides the text.
                            pastSessionsList.visibility = View.GONE
                            errorText.visibility = View.VISIBLE
                            errorText.bindTranslate(R.string.error_loading_past_sessions)
                        } else {
                            pastSessionsList.visibility = View.VISIBLE
                            errorText.visibility = View.GONE
                        }
                    }
    )
}
