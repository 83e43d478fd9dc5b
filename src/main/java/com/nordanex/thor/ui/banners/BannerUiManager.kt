/*
 * Shows at most one banner per screen scope inside the app bar, choosing its texts and icon from
 * the banner type the view model emits. onEnterScope binds the views, wires the dismiss callback
 * and translated labels, and subscribes to the view model. prepareAndShow then fetches both
 * translations together before filling in and revealing the banner. currentBannerData is the
 * shared state: once it is set, later emissions are ignored, and only onExitScope clears it, along
 * with the subscriptions and view bindings.
 */
package com.nordanex.thor.ui.banners

import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.nordanex.thor.R
import com.nordanex.thor.database.prefs.BannerPreferences
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.ScreenLifecycleTask
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.enums.BannerType
import com.nordanex.thor.util.ButterKnifeUtils
import com.nordanex.thor.views.BannerView
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import timber.log.Timber
import javax.inject.Inject

@ScreenScope
class BannerUiManager @Inject constructor(val viewModel: BannerViewModel,
                                          val localisationService: LocalisationService,
                                          val bannerPreferences: BannerPreferences,
                                          val bannerPresenter: BannerPresenter) : ScreenLifecycleTask() {

	private lateinit var unbinder: Unbinder

	@BindView(ro.engie.evhub.R.id.app_bar_layout)
	lateinit var root: AppBarLayout

	@BindView(R.id.banner_view)
	lateinit var banner: BannerView

	private val disposables: CompositeDisposable = CompositeDisposable()

	/**
	 * Non-null once a banner has been chosen for this scope; it stays set after a dismiss, so a
	 * later emission does not replace a dismissed banner.
	 */
	private var currentBannerData: BannerData? = null

	override fun onEnterScope(view: View) {
		unbinder = ButterKnife.bind(this, view)

		// A dismiss always hides the banner; the presenter is told to suppress this banner type
		// only when the user ticked the do-not-show-again option and a banner is current.
		banner.setDismissCallback { withDoNotShowAgain: Boolean ->
			if(withDoNotShowAgain && currentBannerData != null){
				bannerPresenter.setDoNotShowAgain(currentBannerData!!.bannerType)
			}
			hide()
		}

		disposables.addAll(
				localisationService.bindTranslation(R.string.dismiss_btn) { banner.setDismissBtnText(it) },
				localisationService.bindTranslation(R.string.banner_do_not_show_again) { banner.setDoNotShowAgainText(it) })

		// Only the first component of each emission is read; RFID and VEHICLE map to fixed texts
		// and icons, while any other type shows nothing and leaves currentBannerData null, so a
		// later emission can still pick a banner.
		disposables.add(viewModel.banner()
				                .observeOn(AndroidSchedulers.mainThread())
				                .subscribe { (bannerType, _) ->
					                if (currentBannerData == null) {
						                when (bannerType) {
							                BannerType.RFID -> {
								                currentBannerData = BannerData(
										                R.string.profile_percentage_complete_msg_pS,
										                R.string.complete_profile_btn,
										                R.drawable.ic_banner_profile,
										                BannerType.RFID)
								                prepareAndShow(currentBannerData!!)
							                }
							                BannerType.VEHICLE -> {
								                currentBannerData = BannerData(
										                R.string.banner_vehicle_msg,
										                R.string.btn_add_vehicle,
										                R.drawable.ic_banner_charging_station,
										                BannerType.VEHICLE)
								                prepareAndShow(currentBannerData!!)
							                }
							                else -> {}
						                }
					                }
				                })
	}

	override
	fun onExitScope() {
		banner.setDismissCallback(null)
		ButterKnifeUtils.unbind(unbinder)
		// Unlike dispose, clear leaves the container usable, so this same instance can add
		// subscriptions again on the next onEnterScope.
		disposables.clear()
		// The next view's banner starts hidden, so its banner is prepared and shown anew.
		currentBannerData = null
	}

	override fun onDestroy() {
		disposables.clear()
		super.onDestroy()
	}

	internal fun hide() {
		// Starting a delayed transition on the app bar before the visibility change animates the
		// layout change instead of snapping it.
		TransitionManager.beginDelayedTransition(root, BannerTransition())
		banner.visibility = View.GONE
	}

	/**
	 * The banner appears only if both translations succeed; if either fails, the error is logged
	 * and the banner stays hidden.
	 */
	private fun prepareAndShow(data: BannerData) {
		disposables.add(
				Single.zip(localisationService.getTranslation(data.messageText),
						localisationService.getTranslation(data.actionBtnText),
						BiFunction<String, String, Pair<String, String>> { text, button -> Pair(text, button) })
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe({
							// The message translation is used as a format pattern, and
							// additionalMessageData fills its placeholders.
							banner.setMessage(String.format(it.first, data.additionalMessageData))
							banner.setActionBtnText(it.second)
							// The action hands the whole BannerData to the presenter, so it can
							// tell which banner type was tapped.
							banner.setActionCallback { bannerPresenter.onBannerAction(data) }
							banner.setIcon(data.iconRes)
							show()
						}, { th: Throwable? -> Timber.e(th) }))
	}

	private fun show() {
		TransitionManager.beginDelayedTransition(root, BannerTransition())
		banner.visibility = View.VISIBLE
	}
}
