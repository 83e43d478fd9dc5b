/*
 * Renders one coupon per list row. createView inflates the row and keeps a ViewBinder in the
 * view's tag, and render takes that binder back out to fill the row with a coupon. The binder
 * shows the image and title, plus an expiry line whose prefix comes asynchronously from the
 * localisation service. It also passes row clicks to a presenter. Pending expiry-text
 * subscriptions are cleared when the row detaches from the window.
 */
package com.nordanex.thor.screens.coupon.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.coupons.Coupon
import com.nordanex.thor.util.GlideApp
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.view.ViewAttachDetachedEvent
import com.kokaba.poweradapter.item.ItemRenderer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject
import javax.inject.Provider

import timber.log.Timber

class CouponRenderer @Inject constructor(private val presenterProvider: Provider<CouponListPresenter>, private val localisationService: LocalisationService) : ItemRenderer<Coupon> {

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(
                layoutRes(), parent,
                false)
        // Each created row asks the provider for a presenter, so whether rows share one depends on
        // how that provider is scoped.
        val presenter = presenterProvider.get()
        view.tag = ViewBinder(view, presenter)
        return view
    }

    override fun render(itemView: View, item: Coupon) {
        // The cast depends on the tag set in createView. A view that this renderer did not create
        // would throw ClassCastException here.
        val viewBinder = itemView.tag as ViewBinder
        viewBinder.bind(item)
    }

    override fun layoutRes(): Int {
        return R.layout.list_item_coupon
    }


    inner class ViewBinder(itemView: View, presenter: CouponListPresenter) {

        @BindView(ro.engie.evhub.R.id.parent_view)
        lateinit var parentView: View
        @BindView(R.id.iv_image)
        lateinit var couponImage: ImageView
        @BindView(ro.engie.evhub.R.id.tv_title)
        lateinit var titleText: TextView
        @BindView(R.id.tv_description)
        lateinit var descriptionText: TextView
        /**
         * The coupon from the last bind. It is null until the first bind, so a click before then
         * does nothing.
         */
        private var item: Coupon? = null
        internal val compositeDisposable = CompositeDisposable()

        init {
            ButterKnife.bind(this, itemView)
            RxView.attachEvents(parentView)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { event ->
                        // Pending translations are dropped once the row leaves the window
                        if (event is ViewAttachDetachedEvent) {
                            compositeDisposable.clear()
                        }
                    }
            parentView.setOnClickListener {
                item?.let { coupon ->
                    presenter.onCouponClicked(coupon)
                }
            }
        }

        fun bind(item: Coupon) {
            this.item = item
            GlideApp.with(couponImage)
                    .load(item.image)
                    .fitCenter()
                    .into(couponImage)
            titleText.text = item.title

            // The description becomes the translation, a space, then the coupon's expiresAt value.
            // Until the translation emits, the description keeps whatever text it showed before.
            compositeDisposable.add(localisationService.getTranslation(R.string.expires_at)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { translation -> descriptionText.text = "$translation ${item.expiresAt}" },
                            { throwable -> Timber.e(throwable) }
                    ))
        }
    }
}
