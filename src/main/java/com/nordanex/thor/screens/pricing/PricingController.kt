/*
 * Shows a screen with a toolbar, a list of tariffs, a loading indicator and an error text.
 * onViewBound wires back navigation, the translated toolbar title and a list adapter over the
 * injected data source. subscriptions ties the view model's loading stream to the indicator's
 * visibility on the main thread. newInstance stores the tariff-breakdown requirements in the
 * bundle under a fixed key.
 */
package com.nordanex.thor.screens.pricing

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.views.PaddedItemDecoration
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class PricingController(bundle: Bundle) : BaseController(bundle) {

    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(ro.engie.evhub.R.id.recycler_view)
    lateinit var tariffsList: RecyclerView

    @BindView(R.id.loading_indicator)
    lateinit var loadingIndicator: View

    @BindView(R.id.tv_error)
    lateinit var errorText: TextView

    @Inject
    lateinit var dataSource: RecyclerDataSource

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var viewModel: PricingViewModel

    @Inject
    lateinit var presenter: PricingPresenter

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        // The toolbar's navigation button pops this screen off the navigator.
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }

        bindTranslate(toolbar, R.string.nav_pricing)

        // The adapter draws its rows from the injected data source.
        tariffsList.adapter = RecyclerAdapter(dataSource)
        tariffsList.addItemDecoration(PaddedItemDecoration(tariffsList.context, 1, 1))
    }

    /**
     * The only subscription shows or hides the loading indicator for each loading value, applied
     * on the main thread.
     */
    override fun subscriptions(view: View): Array<Disposable> =
        arrayOf(
            viewModel.loading()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { visibilityFromBoolean(loadingIndicator, it) }
        )

    override fun layoutRes() = R.layout.screen_recycler_view

    companion object {
        /**
         * The stored value is the requirements object, not an id, so every reader must use this
         * same key.
         */
        const val TARIFF_BREAKDOWN_REQUIREMENTS_KEY = "connectorId"

        /**
         * Because the requirements go in through putParcelable, the type must be Parcelable.
         */
        fun newInstance(tariffBreakdownRequirements: TariffBreakdownRequirements) = PricingController(Bundle().apply {
            putParcelable(TARIFF_BREAKDOWN_REQUIREMENTS_KEY, tariffBreakdownRequirements)
        })
    }
}
