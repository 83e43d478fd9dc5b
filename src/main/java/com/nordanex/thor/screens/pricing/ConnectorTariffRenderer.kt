/*
 * Renders one tariff per list row. createView inflates the row layout and stores a ViewBinder in
 * the view's tag, and render reads that tag back to fill the row with a tariff. The binder shows
 * the tariff's description either as HTML in a web view or as plain text. In the plain-text case
 * it also adds one inflated price row for each price under every power and time. A price that
 * carries charging-minute limits gets a label built from two asynchronously fetched translations,
 * which is written on the main thread.
 */
package com.nordanex.thor.screens.pricing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.nordanex.thor.R
import com.nordanex.thor.data.formatters.CurrencyFormatter
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.schemes.payment.TariffScheme
import com.nordanex.thor.model.schemes.payment.TariffScheme.Tariff.Power.Time.ConnectorTariffPriceScheme
import com.jakewharton.rxbinding2.view.RxView
import com.kokaba.poweradapter.item.ItemRenderer

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

import javax.inject.Inject

class ConnectorTariffRenderer @Inject constructor(
    private val localisationService: LocalisationService,
    private val priceFormatter: CurrencyFormatter
) : ItemRenderer<TariffScheme.Tariff> {

    /**
     * Each inflated view gets exactly one binder in its tag, and render relies on that tag being
     * set here.
     */
    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)
            .also { view ->
                view.tag = ViewBinder(view)
            }

    override fun render(itemView: View, item: TariffScheme.Tariff) =
        itemView.run {
            // The cast fails for any view that createView did not make.
            val binder = tag as ViewBinder
            binder.bind(item)
        }

    override fun layoutRes() = R.layout.list_item_tariff_breakdown

    /**
     * This is an inner class so that it can reach the renderer's localisationService and
     * priceFormatter.
     */
    inner class ViewBinder(itemView: View) {
        @BindView(R.id.tv_description)
        lateinit var descText: TextView

        @BindView(R.id.ll_breakdown)
        lateinit var priceBreakdownLayout: LinearLayout

        @BindView(R.id.wv_price)
        lateinit var webView: WebView

        @BindView(ro.engie.evhub.R.id.tv_title)
        lateinit var titleText: TextView

        @BindView(ro.engie.evhub.R.id.parent_view)
        lateinit var parentView: View

        private var item: TariffScheme.Tariff? = null

        /**
         * Holds the label subscriptions started by setPricingItemLabel.
         */
        private val disposables = CompositeDisposable()

        init {
            // This must run before any lateinit field is read below, because it is what assigns
            // those fields.
            ButterKnife.bind(this, itemView)

            // Attach events are observed but deliberately ignored
            RxView.attachEvents(parentView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { }

            webView.webChromeClient = WebChromeClient()
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // With a WebViewClient set, links open inside this web view rather than being handed
            // to another app.
            webView.webViewClient = object : WebViewClient() {}
            // Compatibility mode lets a secure page load some insecure sub-resources instead of
            // blocking all of them.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        fun bind(item: TariffScheme.Tariff) {
            this.item = item
            titleText.text = item.title
            // Rows of an earlier bind of this view go, so each bind shows only its own prices.
            priceBreakdownLayout.removeAllViews()

            // The HTML path returns early, so it adds no price rows; the rows were already cleared
            // above.
            if (item.showTariffAppDescriptions) {
                // The web view shows the description, so none of an earlier bind stays above it.
                descText.text = null
                webView.visibility = View.VISIBLE
                // A transparent background lets the row's own background show behind the HTML.
                webView.setBackgroundColor(ContextCompat.getColor(titleText.context, android.R.color.transparent))
                // Wrapping the description in a zero-margin body keeps the HTML flush with the row
                // edges.
                webView.loadData("<body style=\"margin: 0; padding: 0\">${item.description}</body>", "text/html; charset=utf-8", "UTF-8")
                return
            }

            descText.text = item.description
            // A null or empty description hides the text view so that it takes no space.
            descText.visibility = if (item.description.isNullOrEmpty()) View.GONE else View.VISIBLE

            webView.visibility = View.GONE

            // One row is added per price, in order: two powers, each with one time holding three
            // prices, give six rows.
            item.powers.forEach { power ->
                power.times.forEach { time ->
                    time.prices.forEach { price ->
                        LayoutInflater.from(priceBreakdownLayout.context)
                            .inflate(R.layout.list_item_label_price, priceBreakdownLayout, false)
                            .also {
                                setDescription(price, it)
                                // If format gives "1.50" and the unit is "/kWh", the text is
                                // "1.50/kWh"; a null type or unit adds nothing.
                                it.findViewById<TextView>(R.id.tv_price).text = "${priceFormatter.format(price.pricePerUnit)}${price.type?.unit ?: ""}"
                                // The label keeps the type title up to its first '[', so "Energy
                                // [AC]" becomes "Energy " and a title without '[' stays whole; a
                                // null type or title gives null.
                                it.findViewById<TextView>(R.id.tv_item_label).text = price.type?.title?.substringBefore('[')

                                priceBreakdownLayout.addView(it)
                            }
                    }
                }
            }
        }

        /**
         * Every non-null limit writes to the same tv_description of the row, so when several are
         * set, the text whose translations arrive last is the one that stays.
         */
        private fun setDescription(price: ConnectorTariffPriceScheme, view: View) {
            if (price.validAfterChargingMinutes != null)
                setPricingItemLabel(R.string.after, view) { price.validAfterChargingMinutes.toString() }

            if (price.repeatingAtEveryChargingMinutes != null)
                setPricingItemLabel(R.string.reoccuring_every, view) { price.repeatingAtEveryChargingMinutes.toString() }

            if (price.chargingDurationLimit != null)
                setPricingItemLabel(R.string.limited_to, view) { price.chargingDurationLimit.toString() }
        }

        private fun setPricingItemLabel(res: Int, view: View, setter: () -> String) {
            // zip emits only once both translations succeed, giving for example "after 5 minute";
            // if either fails, the stack trace is printed and the label text stays unchanged.
            Single.zip<String, String, Pair<String, String>>(
                localisationService.getTranslation(res),
                localisationService.getTranslation(R.string.minute),
                BiFunction<String, String, Pair<String, String>> { t1, t2 -> Pair(t1, t2) })
                .observeOn(AndroidSchedulers.mainThread())
                .also { stringSingle ->
                    disposables.add(stringSingle
                        .subscribe(
                            { (label, minute) ->
                                view.findViewById<TextView>(R.id.tv_description).text = "$label ${setter()} $minute"
                            },
                            { it.printStackTrace() }
                        )
                    )
                }
        }
    }
}
