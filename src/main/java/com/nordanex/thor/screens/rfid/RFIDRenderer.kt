/*
 * Draws one RFID card per list row, with its number, its issue date and a coloured status badge
 * for expired, blocked or other cards. createView inflates a row and stores a ViewBinder in the
 * view's tag, and render later fetches that binder to bind the item. Each binder holds its row's
 * translation subscriptions, replaces them on every bind and drops them on detach. Row clicks go
 * to the presenter with the card that was last bound.
 */
package com.nordanex.thor.screens.rfid

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.rfid.RFID
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.view.ViewAttachAttachedEvent
import com.jakewharton.rxbinding2.view.ViewAttachDetachedEvent
import com.kokaba.poweradapter.item.ItemRenderer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Provider

class RFIDRenderer @Inject constructor(
    private val presenterProvider: Provider<RFIDPresenter>,
    private val localisationService: LocalisationService
) : ItemRenderer<RFID> {

    override fun layoutRes(): Int = R.layout.list_item_rfid_card

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)

        // A presenter is taken from the provider once per created row and kept by that row's
        // binder, not once per bind.
        val presenter = presenterProvider.get()

        // The tag is the only link from a row to its binder. render assumes each row it gets came
        // from createView, or the cast fails.
        view.tag = ViewBinder(view, presenter)
        return view
    }

    override fun render(itemView: View, item: RFID) {
        (itemView.tag as ViewBinder).bind(item)
    }

    inner class ViewBinder(itemView: View, presenter: RFIDPresenter) {

        @BindView(ro.engie.evhub.R.id.parent_view) lateinit var parentView: View
        @BindView(R.id.tv_image) lateinit var statusImageText: TextView
        @BindView(ro.engie.evhub.R.id.tv_title) lateinit var titleText: TextView
        @BindView(R.id.tv_description) lateinit var descriptionText: TextView

        private val compositeDisposable: CompositeDisposable = CompositeDisposable()
        /**
         * Holds the last bound card for the click listener. It is null until the first bind, so a
         * click before then does nothing.
         */
        private var item: RFID? = null

        init {
            ButterKnife.bind(this, itemView)

            // translation subscriptions of the row are dropped once it is detached
            RxView.attachEvents(parentView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    when (event) {
                        is ViewAttachAttachedEvent -> {
                        }
                        is ViewAttachDetachedEvent -> compositeDisposable.clear()
                    }
                }

            parentView.setOnClickListener { item?.let { presenter.onRfidClicked(it) } }
        }

        fun bind(item: RFID) {
            this.item = item
            // Clearing here drops the previous card's translation callbacks, which would otherwise
            // keep writing that card's texts into this recycled row.
            compositeDisposable.clear()

            statusImageText.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(statusImageText.context, R.color.payment_card_bg_1)
                )
            titleText.text = item.number
            // The translated text carries a literal $1 placeholder. For example, a translation
            // "Issued $1" becomes "Issued " followed by the formatted issue date.
            compositeDisposable.add(localisationService.bindTranslation(R.string.issued) {
                descriptionText.text = it.replace("\$1", localisationService.formatTemplateDate(item.issuedAt))
            })

            // Expired is checked first, so a card that is both expired and blocked shows the
            // expired text and the alert colour.
            when {
                item.isExpired -> {
                    // These subscriptions are held until the row is bound again or detaches,
                    // when the attach listener clears them.
                    compositeDisposable.add(
                        localisationService.bindTranslation(R.string.expired) { statusImageText.text = it }
                    )
                    statusImageText.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(statusImageText.context, R.color.status_alert))
                }
                item.isBlocked -> {
                    compositeDisposable.add(
                        localisationService.bindTranslation(R.string.blocked) { statusImageText.text = it }
                    )
                    statusImageText.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(statusImageText.context, R.color.status_warning))
                }
                else -> {
                    // With neither flag set, the badge shows the generic RFID label in the OK
                    // colour.
                    compositeDisposable.add(localisationService.bindTranslation(R.string.rfid) { statusImageText.text = it })
                    statusImageText.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(statusImageText.context, R.color.status_ok))
                }
            }
        }
    }
}
