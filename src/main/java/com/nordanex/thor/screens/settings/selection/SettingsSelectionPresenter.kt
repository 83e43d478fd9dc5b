package com.nordanex.thor.screens.settings.selection

import com.nordanex.thor.R
import com.nordanex.thor.base.renderers.ListNavigationRenderer
import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.model.ListNavigationItem
import com.nordanex.thor.ui.ScreenNavigator
import com.gojuno.koptional.Some
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * The settings menu: the signed-in user's notification, privacy and terms pages, then the
 * language and the app's information.
 */
@ScreenScope
class SettingsSelectionPresenter @Inject constructor(
    authRepository: AuthRepository,
    private val screenNavigator: ScreenNavigator,
    private val viewModel: SettingsSelectionViewModel,
    private val dataSource: RecyclerDataSource,
    @ForScreen disposableManager: DisposableManager
) : ListNavigationRenderer.ListNavigationListener {

    init {
        disposableManager.add(
            authRepository.tokenObservable()
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { viewModel.loadingUpdated().accept(false) }
                .subscribe({ token ->
                    val userItems = if (token is Some) listOf(
                        ListNavigationItem(NOTIFICATIONS, R.string.nav_notifications, R.drawable.ic_message),
                        ListNavigationItem(PRIVACY_POLICY, R.string.privacy_policy_title, R.drawable.ic_info),
                        ListNavigationItem(TERMS, R.string.nav_terms, R.drawable.ic_info)
                    ) else emptyList()
                    dataSource.setData(
                        userItems + listOf(
                            ListNavigationItem(LANGUAGE, R.string.nav_language, R.drawable.ic_our_service),
                            ListNavigationItem(ABOUT, R.string.nav_about, R.drawable.ic_info)
                        )
                    )
                }, Timber::e)
        )
    }

    override fun onListNavigationItemClicked(id: Long) {
        when (id) {
            LANGUAGE -> screenNavigator.goToLanguage()
            ABOUT -> screenNavigator.goToAbout()
            // The notification, privacy policy and terms pages are joined when their screens come in.
        }
    }

    private companion object {
        const val NOTIFICATIONS = 1L
        const val PRIVACY_POLICY = 2L
        const val TERMS = 3L
        const val LANGUAGE = 4L
        const val ABOUT = 5L
    }
}
