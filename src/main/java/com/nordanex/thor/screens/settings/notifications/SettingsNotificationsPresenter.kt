/*
 * Zips three requests into one list of rows: the notification groups, the active consents and the
 * consent title translation. The list is handed to the recycler data source on the main thread. As
 * the renderer's listener, the presenter receives each switch change and picks the consent or
 * notification endpoint by isGdpr. It reloads the whole list after the save ends, whether or not
 * it succeeded. Loading starts in the constructor, and every subscription goes to the screen's
 * disposable manager.
 */
package com.nordanex.thor.screens.settings.notifications

import com.nordanex.thor.R
import com.nordanex.thor.base.renderers.ListItemSettingsGroupRenderer
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.consent.ActiveConsent
import com.nordanex.thor.model.settings.NotificationSetting
import com.nordanex.thor.model.settings.NotificationSettingsGroup
import com.nordanex.thor.screens.settings.ListItemSettingsGroup
import com.nordanex.thor.screens.status_indicators.Popup
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import javax.inject.Inject
import timber.log.Timber

/**
 * Lists the user's notification settings and GDPR consents, and saves each switch the user
 * turns; the list is loaded again after each change, as a group's services show only while it is
 * on.
 */
@ScreenScope
class SettingsNotificationsPresenter @Inject constructor(
    private val privateRepository: DuskyPrivateRepository,
    private val localisationService: LocalisationService,
    private val dataSource: RecyclerDataSource,
    private val activityViewModel: ActivityViewModel,
    @ForScreen private val disposableManager: DisposableManager
) : ListItemSettingsGroupRenderer.ListItemSettingsGroupListener {

    init {
        load()
    }

    private fun load() {
        // Group rows take their position as id (0, 1, 2), and consent rows take 1000 plus the
        // consent id, so consent 7 becomes row 1007. Each consent row holds one setting, marked
        // isGdpr, with no services, and it is on when the consent has an acceptance date. If any
        // of the three sources fails, the zip fails as a whole: the error is only logged and the
        // list keeps what it showed.
        disposableManager.add(
            Single.zip(
                privateRepository.getNotificationsSettings(),
                privateRepository.getActiveConsents(),
                localisationService.getTranslation(R.string.consent_title),
                Function3 { groups: List<NotificationSettingsGroup>, consents: List<ActiveConsent>, consentTitle: String ->
                    groups.mapIndexed { index, group ->
                        ListItemSettingsGroup(index.toLong(), group.title, null, false, group.settings.map { it to it.services })
                    } + consents.map { consent ->
                        ListItemSettingsGroup(CONSENT_ITEM_IDS + consent.id, consentTitle, consent.content, true,
                            listOf(NotificationSetting(consent.id, consentTitle, consent.acceptedOn != null, isGdpr = true) to emptyList()))
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dataSource.setData(it) }, Timber::e)
        )
    }

    /**
     * For a consent, groupId is passed as the consent id, serviceId is not used, and success is
     * read from the response's isSuccess. A notification save counts as saved whenever the call
     * itself completes without error.
     */
    override fun onSettingsGroupClicked(groupId: Long, serviceId: Long?, enabled: Boolean, isGdpr: Boolean) {
        val save = if (isGdpr) {
            (if (enabled) privateRepository.acceptGdpr(groupId) else privateRepository.declineGdpr(groupId))
                .map { it.isSuccess }
        } else {
            privateRepository.postNotificationSettings(groupId, serviceId, enabled).map { true }
        }
        // Errors are logged and turned into false, so the stream does not fail and the subscriber
        // runs in every case. A failed save shows the general error popup, then the list reloads,
        // putting the switch back to the server's state.
        disposableManager.add(
            save.onErrorReturn { Timber.e(it); false }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { saved ->
                    if (!saved) activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                    load()
                }
        )
    }

    private companion object {
        /** Consent rows follow the groups, whose ids are their positions. */
        const val CONSENT_ITEM_IDS = 1000L
    }
}
