/*
 * Controller for the notifications and consents settings screen, with a back-navigating toolbar, a
 * recycler list fed by an injected data source, and a switch for the preauthorization warning
 * message. When the view is bound, the switch takes its state from `SettingsPreferences`, and
 * titles are translated through `localisationService`. One authorize emission from
 * `DuskyPrivateRepository` then decides whether the preauthorization section is shown and starts
 * writing switch changes back to the preferences. All subscriptions are held in `disposables`.
 */
package com.nordanex.thor.screens.settings.notifications

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.database.prefs.SettingsPreferences
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.views.PaddedItemDecoration
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

class SettingsNotificationsController : BaseController() {

    companion object {
        fun newInstance() = SettingsNotificationsController()
    }

    @Inject
    lateinit var viewModel: SettingsNotificationsViewModel
    @Inject
    lateinit var presenter: SettingsNotificationsPresenter
    @Inject
    lateinit var screenNavigator: ScreenNavigator
    @Inject
    lateinit var dataSource: RecyclerDataSource
    @Inject
    lateinit var settingsPreferences: SettingsPreferences
    @Inject
    lateinit var privateRepository: DuskyPrivateRepository

    @BindView(R.id.list_settings)
    lateinit var list: RecyclerView
    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.loading_indicator)
    lateinit var progressView: View
    @BindView(R.id.sw_show_pre_auth_ammount)
    lateinit var showPreauthSwitch: Switch

    @BindView(R.id.tv_show_pre_auth_ammount)
    lateinit var showPreauthSettingTitle: TextView

    @BindView(R.id.tv_in_app_messages)
    lateinit var inAppMessagesSectionTitle: TextView

    override fun layoutRes() = R.layout.screen_settings_notifications

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        // The adapter draws its rows from the injected `dataSource`; this controller never fills
        // it.
        list.adapter = RecyclerAdapter(dataSource)
        list.addItemDecoration(PaddedItemDecoration(list.context, spaceHeightBefore = 1,
                spaceHeightAfter = 1, addTopSpace = true))

        toolbar.setNavIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }
        bindTranslate(toolbar, R.string.consents_and_notifications_title)

        // The checked state is set before any change listener exists, so this assignment does not
        // write back to the preferences.
        showPreauthSwitch.isChecked = settingsPreferences.showPreauthMessage


        localisationService.run {
            disposables.addAll(
                    translate(inAppMessagesSectionTitle, R.string.in_app_messages),
                    translate(showPreauthSettingTitle, R.string.show_preauthorization_warning_message)
            )
        }

        // `observeOn` the main thread is needed because the callback changes view visibility. On
        // error, `Timber::e` only logs, and the views keep their layout visibility with no
        // listener on the switch.
        disposables.add(privateRepository.getAuthorize()
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ authorize ->
                    // Preauthorization setting is shown for payment type 5, unless merchant-initiated
                    // payments are allowed and preauthorization is skipped
                    var shouldShow =  (authorize.userData.paymentTypeId == 5
                            && !authorize.userData.allowMerchantInitiatedPayment)
                    if(authorize.userData.paymentTypeId == 5
                            && authorize.userData.allowMerchantInitiatedPayment
                            && !authorize.userData.skipPreauthorization)
                                shouldShow = true
                    inAppMessagesSectionTitle.visibility = if(shouldShow) View.VISIBLE else View.GONE
                    showPreauthSettingTitle.visibility = if(shouldShow) View.VISIBLE else View.GONE
                    showPreauthSwitch.visibility = if(shouldShow) View.VISIBLE else View.GONE
                    // The listener is attached only after an emission, so toggles made before that
                    // are not saved; each later emission replaces the listener.
                    showPreauthSwitch.setOnCheckedChangeListener { _ , isChecked ->
                        settingsPreferences.showPreauthMessage = isChecked
                    }
                }, Timber::e))


    }
}
