/*
 * Shows the bookings screen: a toolbar with a back button, a list fed by the injected data source,
 * and an error text driven by the view model. The presenter reloads bookings when this screen
 * returns to view after the screen above it is popped. Error codes from the view model decide
 * whether the error text is visible and which string it shows.
 */
package com.nordanex.thor.screens.booking.list

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.views.PaddedItemDecoration
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class BookingsListController : BaseController() {

    companion object {
        fun newInstance(): BookingsListController {
            return BookingsListController()
        }
    }

    @BindView(ro.engie.evhub.R.id.recycler_view)
    lateinit var bookingsList: RecyclerView

    @BindView(R.id.tv_error)
    lateinit var errorText: TextView

    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar

    @Inject
    lateinit var dataSource: RecyclerDataSource

    @Inject
    lateinit var presenter: BookingsListPresenter

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var viewModel: BookingsListViewModel

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        bookingsList.adapter = RecyclerAdapter(dataSource)
        toolbar.setNavIcon(R.drawable.ic_back)
        // The back arrow pops this screen off the navigator stack.
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }
        toolbar.bindTranslate(R.string.nav_bookings)
        val context = bookingsList.context
        bookingsList.addItemDecoration(PaddedItemDecoration(context, 1, 1))
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        // Only POP_ENTER triggers a reload, so this method does not load bookings when the screen
        // is first pushed.
        if (changeType == ControllerChangeType.POP_ENTER) {
            presenter.loadBookings()
        }
    }

    override fun layoutRes() = R.layout.screen_recycler_view

    /**
     * The text is visible for null or any code other than -1. For example, 5 shows the text and
     * translates it, while -1 hides it and leaves its old text unchanged.
     */
    override fun subscriptions(view: View) = arrayOf(viewModel.error().observeOn(AndroidSchedulers.mainThread()).subscribe { error ->
        errorText.visibilityFromBoolean(error == null || error != -1)
        if (error != -1) {
            errorText.bindTranslate(error)
        }
    })

}
