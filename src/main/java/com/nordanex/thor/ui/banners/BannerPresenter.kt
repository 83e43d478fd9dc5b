package com.nordanex.thor.ui.banners

import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.database.prefs.BannerPreferences
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.model.enums.BannerType
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

/**
 * Asks a signed-in user to add a vehicle when there is none, else to complete the profile for an
 * RFID card when there is none; a banner the user declined for good is not asked again.
 */
@ScreenScope
class BannerPresenter @Inject constructor(
    private val viewModel: BannerViewModel,
    private val bannerPreferences: BannerPreferences,
    private val screenNavigator: ScreenNavigator,
    authRepository: AuthRepository,
    duskyPrivateRepository: DuskyPrivateRepository,
    @ForScreen disposableManager: DisposableManager
) {
    init {
        disposableManager.add(authRepository.isUserAuthenticated()
            .firstElement()
            .filter { it }
            .flatMap {
                Maybe.concat(
                    banner(BannerType.VEHICLE, duskyPrivateRepository.getUserVehicles().map { it.isEmpty() }),
                    banner(BannerType.RFID, duskyPrivateRepository.getUserRFIDCards().map { it.isEmpty() })
                ).firstElement()
            }
            .subscribe({ viewModel.bannerUpdated().accept(it to "") }, Timber::e))
    }

    fun setDoNotShowAgain(type: BannerType) = bannerPreferences.setDoNotShowAgain(type)

    fun onBannerAction(data: BannerData) {
    }

    private fun banner(type: BannerType, needed: Single<Boolean>): Maybe<BannerType> =
        if (bannerPreferences.isDoNotShowAgain(type)) Maybe.empty()
        else needed.onErrorReturnItem(false).filter { it }.map { type }
}
