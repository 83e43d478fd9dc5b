/*
 * Shows the privacy policy screen and lets the user reject the policy. The view model's loading
 * and policy streams, observed on the main thread, drive the progress view, the HTML body with
 * clickable links, the translated "accepted on" line and the disagree button. Pressing disagree
 * fetches three translations together and builds a confirmation dialog whose positive button
 * passes the policy id to the presenter. A scroll listener registered in onViewBound and removed
 * in onDestroyView grows or shrinks the scroll-to-top button depending on whether the content sits
 * at its top.
 */
package com.nordanex.thor.screens.settings.privacypolicy

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import butterknife.BindView
import butterknife.OnClick
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.fromHtml
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import javax.inject.Inject
import timber.log.Timber

class SettingsPrivacyPolicyController : BaseController() {

    companion object {
        fun newInstance() = SettingsPrivacyPolicyController()
    }

    @Inject lateinit var viewModel: SettingsPrivacyPolicyViewModel
    @Inject lateinit var presenter: SettingsPrivacyPolicyPresenter
    @Inject lateinit var screenNavigator: ScreenNavigator

    @BindView(R.id.loading_indicator) lateinit var progressView: View
    @BindView(R.id.scroll_view_ppolicy) lateinit var scrollView: ScrollView
    @BindView(R.id.tv_content) lateinit var contentText: TextView
    @BindView(R.id.tv_accepted_on) lateinit var acceptedText: TextView
    @BindView(R.id.btn_disagree_privacy) lateinit var btnDisagree: MaterialButton
    @BindView(ro.engie.evhub.R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.fab_scroll_top) lateinit var fabScrollToTop: FloatingActionButton

    /** Added to the window's view tree while the view is shown, so it is removed from there. */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    override fun layoutRes() = R.layout.screen_privacy_policy

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        toolbar.setNavIcon(R.drawable.ic_back)
        toolbar.bindTranslate(R.string.privacy_policy_title)
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }

        // Show the scroll-to-top button only when the content is scrolled away from the top
        scrollListener = ViewTreeObserver.OnScrollChangedListener {
            try {
                // A scrollY of 0 means the content is at the top, so the button hides; any other
                // offset shows it. The scale checks in animateScrollToTopFab stop repeated scroll
                // events from restarting the same animation.
                if (scrollView.scrollY == 0) animateScrollToTopFab(false) else animateScrollToTopFab(true)
            } catch (_: Exception) {}
        }.also { scrollView.viewTreeObserver.addOnScrollChangedListener(it) }
        disposables.add(localisationService.bindTranslation(R.string.disagree_btn) { trans ->
            btnDisagree.text = trans
        })
    }

    /**
     * Both streams update views, so each switches to the main thread before subscribing.
     */
    override fun subscriptions(view: View) = arrayOf<Disposable>(
            viewModel.loading()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { progressView.visibilityFromBoolean(it) },

            viewModel.privacyPolicy()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Each policy emission adds one more translation binding to disposables;
                        // the translated pattern gets acceptedOn inserted by String.format.
                        disposables.add(localisationService.bindTranslation(R.string.date_accepted_pS) { trans ->
                            acceptedText.text = String.format(trans, it.acceptedOn)
                        })

                        contentText.text = fromHtml(it.content)
                        contentText.movementMethod = LinkMovementMethod.getInstance()
                        contentText.setLinksClickable(true)
                        // The click listener captures the id of the most recent policy, replacing
                        // the listener set for any earlier emission.
                        btnDisagree.setOnClickListener { _ ->
                            showDisagreeDialog(it.id)
                        }
                    }
    )

    private fun showDisagreeDialog(id: Int) {
        // zip emits a single Triple only after all three translations arrive; if any one fails,
        // the error is logged through Timber and no dialog appears.
        disposables.add(
                Single.zip(
                        localisationService.getTranslation(R.string.terms_disagree_and_stop_using_app_message_dialog),
                        localisationService.getTranslation(R.string.disagree_btn),
                        localisationService.getTranslation(R.string.cancel_btn),
                        Function3 { message: String, positive: String, negative: String -> Triple(message, positive, negative) }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The dialog takes its context from the disagree button's view.
                    val builder = AlertDialog.Builder(btnDisagree.context)
                            .setMessage(it.first)
                            .setPositiveButton(it.second) { _, _ ->
                                presenter.onDisagree(id)
                            }
                            .setNegativeButton(it.third) { dialog, _ -> dialog.dismiss() }

                    builder.create().show()
                }, Timber::e)
        )
    }

    override fun onDestroyView(view: View) {
        // The listener is removed before the base class tears down the view.
        scrollListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it) }
        super.onDestroyView(view)
    }

    @OnClick(R.id.fab_scroll_top)
    fun onScrollTopFabClicked() {
        // Scrolling to the top fires the scroll listener, which hides the button once scrollY
        // reaches 0.
        scrollView.fullScroll(View.FOCUS_UP)
    }

    private fun animateScrollToTopFab(show: Boolean) {
        // The duration is read from resources on every call, so it follows the current
        // configuration.
        val animationDuration = fabScrollToTop.resources.getInteger(R.integer.medium_animation_duration).toLong()
        if (show) {
            // The button only grows from fully hidden (scale 0). While a shrink is still running,
            // for example at scale 0.4, the check fails and the show request is ignored.
            if (fabScrollToTop.scaleX == 0f)
                fabScrollToTop.animate()
                        .scaleX(1f).scaleY(1f)
                        .setDuration(animationDuration)
                        .setInterpolator(OvershootInterpolator(1f))
                        .start()
        }
        else {
            // The button only shrinks from full size, so a hide request that arrives during the
            // overshoot of a grow animation is ignored.
            if (fabScrollToTop.scaleX == 1f)
                fabScrollToTop.animate()
                        .scaleX(0f).scaleY(0f)
                        .setDuration(animationDuration)
                        .setInterpolator(LinearOutSlowInInterpolator())
                        .start()
        }
    }

}
