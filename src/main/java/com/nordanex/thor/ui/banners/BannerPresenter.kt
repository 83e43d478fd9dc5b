/*
 * On construction it checks once whether the banner for adding a vehicle should appear, and if so
 * pushes it into the screen's BannerViewModel, which the view observes. The banner appears only
 * when the user is signed in, has not turned it off for good and has no vehicles. Every
 * subscription goes to the screen's DisposableManager.
 */
package com.nordanex.thor.ui.banners

import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.database.prefs.BannerPreferences
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.model.enums.BannerType
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Asks a signed-in user who has no vehicle to add one, unless the user declined it for good.
 */
@ScreenScope
class BannerPresenter @Inject constructor(
    private val viewModel: BannerViewModel,
    private val bannerPreferences: BannerPreferences,
    private val screenNavigator: ScreenNavigator,
    authRepository: AuthRepository,
    private val duskyPrivateRepository: DuskyPrivateRepository,
    @ForScreen private val disposableManager: DisposableManager
) {
    init {
        // firstElement takes only the current sign-in state, so the decision is made once per
        // presenter. The first filter runs before the fetch, so vehicles are requested only for a
        // signed-in user who has not turned the banner off.
        disposableManager.add(authRepository.isUserAuthenticated()
            .firstElement()
            .filter { signedIn -> signedIn && !bannerPreferences.isDoNotShowAgain(BannerType.VEHICLE) }
            .flatMapSingleElement { duskyPrivateRepository.getUserVehicles() }
            .filter { it.isEmpty() }
            .subscribe({ viewModel.bannerUpdated().accept(BannerType.VEHICLE to "") }, Timber::e))
    }

    /**
     * The init check reads this flag only when the presenter is created, so a banner already
     * pushed stays until the screen is rebuilt.
     */
    fun setDoNotShowAgain(type: BannerType) = bannerPreferences.setDoNotShowAgain(type)

    /** The vehicle banner's action opens the user's vehicle, or the brands to add one from. */
    fun onBannerAction(data: BannerData) {
        if (data.bannerType == BannerType.VEHICLE) {
            // The vehicles are fetched again on each tap and handed to the navigator on the main
            // thread. A failed fetch is only logged, and no screen opens.
            disposableManager.add(
                duskyPrivateRepository.getUserVehicles()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(screenNavigator::goToMyVehicle, Timber::e)
            )
        }
    }
}
