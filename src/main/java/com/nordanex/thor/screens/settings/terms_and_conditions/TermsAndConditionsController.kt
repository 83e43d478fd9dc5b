/*
 * Displays the terms and conditions fetched through the view model, when they were last published,
 * and two buttons: one opens the external terms link and one asks the user to confirm
 * disagreement. The termsPolicy stream assigns externalUri, which onReadMoreClicked later reads,
 * so a click depends on a response having arrived first. Links containing the user-token marker go
 * to the presenter, while other valid links, and any URL the view model's openWebsite stream
 * emits, are handed to an ACTION_VIEW intent. Disagreeing runs presenter.onDisagree only after the
 * user confirms it in a dialog.
 */
package com.nordanex.thor.screens.settings.terms_and_conditions

import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.OnClick
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.screens.web.WebViewController
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.fromHtml
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow
import com.google.android.material.button.MaterialButton
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlin.Triple
import timber.log.Timber

class TermsAndConditionsController : BaseController() {

    @Inject
    lateinit var viewModel: TermsAndConditionsViewModel

    @Inject
    lateinit var presenter: TermsAndConditionsPresenter

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.loading_indicator)
    lateinit var progressView: View

    @BindView(R.id.tv_accepted_on)
    lateinit var acceptedText: TextView

    @BindView(R.id.tv_content)
    lateinit var contentText: TextView

    @BindView(R.id.btn_read_more)
    lateinit var readMoreBtn: MaterialButton

    @BindView(R.id.btn_disagree)
    lateinit var disagreeBtn: MaterialButton

    @BindView(ro.engie.evhub.R.id.f_buttons)
    lateinit var flowButtons: WrappedHorizontalVerticalButtonsFlow

    /**
     * Assigned on each termsPolicy response. Because it is lateinit, reading it before the first
     * response throws.
     */
    private lateinit var externalUri: String

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        // toolbar things
        toolbar.setNavIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }
        bindTranslate(toolbar, R.string.terms_and_conditions)
        // Each label callback sets its button's text and then asks flowButtons to rearrange,
        // passing the changed button first. Both callbacks do this because either label can change
        // after the other is already shown.
        getLocalisationService().bindTranslation(R.string.read_more_btn) {
            readMoreBtn.text = it
            flowButtons.rearrangeButtonsIfNeeded(readMoreBtn, disagreeBtn)
        }
        getLocalisationService().bindTranslation(R.string.disagree_btn) {
            disagreeBtn.text = it
            flowButtons.rearrangeButtonsIfNeeded(disagreeBtn, readMoreBtn)
        }
        // LinkMovementMethod makes links inside the HTML content respond to taps.
        contentText.movementMethod = LinkMovementMethod.getInstance()
        contentText.linksClickable = true
    }

    override fun subscriptions(view: View) = arrayOf(
            viewModel.termsPolicy()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { response ->
                        externalUri = response.externalUri
                        // Read more is only visible when URLUtil accepts the link as a valid URL.
                        readMoreBtn.visibilityFromBoolean(URLUtil.isValidUrl(externalUri))
                        // Set date when terms were last updated
                        disposables.add(getLocalisationService().bindTranslation(R.string.date_last_updated_pS) {
                            // If publishedOn is null, the placeholder is filled with an empty
                            // string.
                            acceptedText.text = it.format(response.publishedOn?.toDateTime()?.ago() ?: "")
                        })
                        // text content
                        contentText.text = response.content.fromHtml()
                    },
            viewModel.openWebsite().observeOn(AndroidSchedulers.mainThread())
                    .subscribe { openWebsite(it) })

    override fun layoutRes() = R.layout.screen_terms_and_conditions

    companion object {

        fun newInstance() = TermsAndConditionsController()
    }

    @OnClick(R.id.btn_read_more)
    fun onReadMoreClicked() {
        // The link is checked again on click because a later response may have replaced it.
        if (URLUtil.isValidUrl(externalUri)) {
            // Links carrying the user-token marker are passed to presenter.fetchUserToken instead
            // of being opened directly.
            if (externalUri.contains(WebViewController.USER_TOKEN_LINK)) {
                presenter.fetchUserToken(externalUri)
            } else {
                openWebsite(externalUri)
            }
        } else {
            // An invalid link is only logged, and nothing opens.
            Timber.e(externalUri)
        }
    }

    private fun openWebsite(urlString: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlString)))

    @OnClick(R.id.btn_disagree)
    fun onDisagreeClicked() {
        // Single.zip waits for all three translations and packs them into a Triple of message,
        // confirm label and cancel label. If any of them fails, Timber::e logs the error and no
        // dialog appears.
        disposables.add(
                Single.zip(
                        getLocalisationService().getTranslation(R.string.terms_disagree_and_stop_using_app_message_dialog),
                        getLocalisationService().getTranslation(R.string.disagree_btn),
                        getLocalisationService().getTranslation(R.string.cancel_btn),
                        ::Triple)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            AlertDialog.Builder(contentText.context)
                                    .setMessage(it.first)
                                    .setPositiveButton(it.second) { _, _ -> presenter.onDisagree() }
                                    .setNegativeButton(it.third) { dialog, _ -> dialog.dismiss() }
                                    .create()
                                    .show()
                        }, Timber::e)
        )
    }
}
