/*
 * Starts fetching the tips as soon as the presenter is built, and ties the subscription to the
 * screen's DisposableManager. doFinally turns loading off after success, failure or disposal
 * alike, so the list is shown even when no tips arrived.
 */
package com.nordanex.thor.screens.onboarding

import com.nordanex.thor.data.dusky_public.DuskyPublicRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.ui.ScreenNavigator
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Loads the tips in the current language into the list once per screen.
 */
@ScreenScope
class OnboardingPresenter @Inject constructor(
    duskyPublicRepository: DuskyPublicRepository,
    private val viewModel: OnboardingViewModel,
    private val dataSource: RecyclerDataSource,
    private val screenNavigator: ScreenNavigator,
    @ForScreen disposableManager: DisposableManager
) {

    init {
        disposableManager.add(
            duskyPublicRepository.getOnboardingItems()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { viewModel.loadingUpdated().accept(false) }
                .subscribe({ result ->
                    result.data?.let { dataSource.setData(it) }
                    // A failed Result is only logged; the list keeps whatever it held before while
                    // loading still ends.
                    result.error?.let { Timber.e(it.throwable) }
                }, Timber::e)
        )
    }

    /** Ends the onboarding: the main menu takes its place. */
    fun onSkipClicked() {
        // Skipping leads to the simple menu.
        screenNavigator.goToSimpleMenu()
    }
}
