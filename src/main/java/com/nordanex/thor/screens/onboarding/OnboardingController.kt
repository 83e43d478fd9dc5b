/*
 * Shows a horizontal, page-snapping list of tips with a dot indicator, a skip button and a loading
 * indicator. Tip items come from the injected data source, and the loading stream from the view
 * model switches between the spinner and the list. The skip button, the back key during
 * onboarding, and the skip action all call the presenter's onSkipClicked. When scrolling stops on
 * the last tip, the skip label changes to close.
 */
package com.nordanex.thor.screens.onboarding

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.views.CirclePagerIndicatorDecoration
import com.google.android.material.button.MaterialButton
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class OnboardingController(private val bundle: Bundle) : BaseController(bundle) {

    companion object {
        const val IS_SHOWN_AS_ONBOARDING_KEY = "isShownAsOnboarding"
        /**
         * Puts the flag into the arguments bundle under IS_SHOWN_AS_ONBOARDING_KEY so the
         * controller can be rebuilt from it.
         */
        fun newInstance(shownAsOnboarding: Boolean): OnboardingController {
            val args = Bundle().apply {
                putBoolean(IS_SHOWN_AS_ONBOARDING_KEY, shownAsOnboarding)
            }
            return OnboardingController(args)
        }
    }

    /**
     * Injected rather than read from the bundle here; it decides whether the skip button is
     * visible and whether back acts as skip.
     */
    @Inject @JvmField var isShownAsOnboarding: Boolean = false
    @Inject lateinit var presenter: OnboardingPresenter
    @Inject lateinit var dataSource: RecyclerDataSource

    @Inject lateinit var viewModel: OnboardingViewModel

    @BindView(ro.engie.evhub.R.id.root) lateinit var root: ConstraintLayout
    @BindView(R.id.loading_indicator) lateinit var loadingView: View

    @BindView(R.id.onboarding_list) lateinit var tipsList: RecyclerView
    @BindView(R.id.btn_skip) lateinit var skipButton: MaterialButton

    override fun layoutRes(): Int {
        return R.layout.screen_onboarding
    }

    override fun onViewBound(view: View) {
        // The snap helper makes each fling settle on exactly one tip, so the list behaves like a
        // pager.
        PagerSnapHelper().attachToRecyclerView(tipsList)

        tipsList.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        tipsList.adapter = RecyclerAdapter(dataSource)
        tipsList.addItemDecoration(CirclePagerIndicatorDecoration(tipsList.context, 16f, false))

        // Once the last tip is shown, the skip button becomes a close button
        tipsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The check runs only once scrolling is idle, so the label does not flicker
                    // mid-swipe. With 5 tips and position 4 as the last visible one, 4 + 1 == 5,
                    // and the label becomes close. Nothing here changes it back to skip if the
                    // user scrolls back.
                    val lm = tipsList.layoutManager as LinearLayoutManager
                    if (lm.itemCount == lm.findLastVisibleItemPosition() + 1) {
                        bindTranslate(skipButton, R.string.close)
                    }
                }
            }
        })

        // Starting label. The scroll listener above can replace it later.
        bindTranslate(skipButton, R.string.skip_btn)

        // Outside onboarding, the skip button is hidden.
        visibilityFromBoolean(skipButton, isShownAsOnboarding)

        // Animates size changes within the root. This needs the layout to provide a
        // LayoutTransition, because otherwise layoutTransition is null and this call throws.
        root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

    }

    override fun handleBack(): Boolean {
        // During onboarding, back is consumed and treated as skip, so the user cannot return to an
        // earlier screen.
        if (isShownAsOnboarding) {
            presenter.onSkipClicked()
            return true
        }
        return super.handleBack()
    }

    override fun subscriptions(view: View): Array<Disposable> {
        return arrayOf(
                viewModel.loading().observeOn(AndroidSchedulers.mainThread())
                        .subscribe { loading ->
                            loadingView.visibility = if (loading) View.VISIBLE else View.GONE
                            tipsList.visibility = if (loading) View.GONE else View.VISIBLE
                            // Disabling skip while loading prevents a second skip request until
                            // the current one finishes.
                            skipButton.isEnabled = !loading
                        }
        )
    }

    @OnClick(R.id.btn_skip)
    fun onSkipClicked() {
        presenter.onSkipClicked()
    }

    override fun onDestroyView(view: View) {
        // Removes the listener, which holds references to tipsList and skipButton, before the
        // views are released.
        tipsList.clearOnScrollListeners()
        super.onDestroyView(view)
    }

}
