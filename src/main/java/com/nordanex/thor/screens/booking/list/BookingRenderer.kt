/*
 * Renders each Booking as a list row. createView inflates the row layout and stores a ViewBinder
 * in the view's tag, and render casts that tag back, so a recycled row reuses its binder for
 * whatever booking it now shows. The binder keeps the latest booking so that a tap on the row can
 * pass it to the presenter.
 */
package com.nordanex.thor.screens.booking.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.booking.Booking
import com.nordanex.thor.ui.mappers.ConnectorToImageMapper
import com.nordanex.thor.util.extensions.toZonedLocalizedDateTime
import com.jakewharton.rxbinding2.view.RxView
import com.kokaba.poweradapter.item.ItemRenderer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Provider
import org.threeten.bp.format.FormatStyle

class BookingRenderer @Inject constructor(private val presenterProvider: Provider<BookingsListPresenter>, private val localisationService: LocalisationService,
                                          private val connectorMapper: ConnectorToImageMapper) : ItemRenderer<Booking> {
    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)
        // Each new row takes its own presenter from the provider. render depends on this tag, so
        // it only works with views made by createView.
        view.tag = ViewBinder(view, presenterProvider.get())
        return view
    }

    override fun layoutRes() = R.layout.list_item_booking

    override fun render(itemView: View, item: Booking) {
        (itemView.tag as ViewBinder).bind(item)
    }

    inner class ViewBinder(itemView: View, presenter: BookingsListPresenter) {
        @BindView(R.id.tv_ac_dc)
        lateinit var acdcText: TextView

        @BindView(R.id.tv_address)
        lateinit var addressText: TextView

        @BindView(R.id.tv_friendly_name)
        lateinit var friendlyNameText: TextView

        @BindView(R.id.tv_start)
        lateinit var startText: TextView

        @BindView(ro.engie.evhub.R.id.parent_view)
        lateinit var parentView: View

        val compositeDisposable = CompositeDisposable()

        /**
         * This is null until bind runs, and the click handler reads it, so a tap before the first
         * bind does nothing.
         */
        private var item: Booking? = null

        init {
            ButterKnife.bind(this, itemView)
            RxView.attachEvents(parentView)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::ignore)
            parentView.setOnClickListener {
                item?.let {
                    presenter.onBookingClicked(it)
                }
            }
        }

        fun bind(item: Booking) {
            // This is stored before the text fields are set, so the click listener from init
            // reports the booking the row currently shows.
            this.item = item
            // The start time uses the short format style and whatever locale the localisation
            // service returns when the row is bound.
            startText.text = item.from.toZonedLocalizedDateTime(FormatStyle.SHORT, localisationService.getCurrentLocale())
            addressText.text = item.address.simplified
            acdcText.text = item.chargingType.name
            friendlyNameText.text = item.friendlyName
        }
    }
}
