/*
 * Each connector row gets a ViewBinder, kept in the view's tag, that finds its views once, wires
 * the three buttons to the listener and subscribes their translated labels. Rendering only hands
 * the item to that binder. The binder stores the item for the buttons and fills the icon, EVSE,
 * formatted power, and the status text and colour.
 */
package com.nordanex.thor.screens.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.kokaba.poweradapter.item.ItemRenderer
import com.nordanex.thor.R
import com.nordanex.thor.data.formatters.UnitFormatter
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.recycler_items.ConnectorRecyclerItem
import com.nordanex.thor.ui.mappers.ConnectorToImageMapper
import com.nordanex.thor.ui.mappers.LocationConnectorStatusMapper
import com.nordanex.thor.util.extensions.powerToString
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Provider

/**
 * A connector of the location: its picture, EVSE, power and status, with pricing, booking and
 * charge buttons.
 */
class ConnectorRenderer @Inject constructor(
    private val localisationService: LocalisationService,
    private val connectorMapper: ConnectorToImageMapper,
    private val statusMapper: LocationConnectorStatusMapper,
    private val unitFormatter: UnitFormatter,
    private val listener: Provider<ConnectorListener>
) : ItemRenderer<ConnectorRecyclerItem> {

    /**
     * Button callbacks for a connector row; LocationPresenter answers them.
     */
    interface ConnectorListener {
        fun onChargeClicked(connector: ConnectorRecyclerItem)

        fun onPricingClicked(connector: ConnectorRecyclerItem)

        fun onBookClicked(connector: ConnectorRecyclerItem)
    }

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)
        // The listener is taken from its Provider once per created view, not once per render.
        view.tag = ViewBinder(view, listener.get())
        return view
    }

    /**
     * The tag cast holds only for views made by createView.
     */
    override fun render(itemView: View, item: ConnectorRecyclerItem) {
        (itemView.tag as ViewBinder).bind(item)
    }

    override fun layoutRes() = R.layout.list_item_connector

    inner class ViewBinder(itemView: View, listener: ConnectorListener) {
        private val image = itemView.findViewById<ImageView>(R.id.iv_connector_icon)
        private val titleText = itemView.findViewById<TextView>(ro.engie.evhub.R.id.tv_title)
        private val powerText = itemView.findViewById<TextView>(R.id.tv_power)
        private val statusText = itemView.findViewById<TextView>(R.id.tv_status)
        private val pricingButton = itemView.findViewById<TextView>(R.id.btn_pricing)
        private val bookButton = itemView.findViewById<TextView>(R.id.btn_book)
        private val chargeButton = itemView.findViewById<TextView>(R.id.btn_charge)
        private val disposables = CompositeDisposable()
        /**
         * Null until the first bind. The buttons read it when tapped, so they act on the item last
         * bound to this reused view and do nothing before any bind.
         */
        private var item: ConnectorRecyclerItem? = null

        init {
            pricingButton.setOnClickListener { item?.let(listener::onPricingClicked) }
            bookButton.setOnClickListener { item?.let(listener::onBookClicked) }
            chargeButton.setOnClickListener { item?.let(listener::onChargeClicked) }
            // The button labels are the same for every row, so they are subscribed once here
            // rather than on every bind.
            disposables.addAll(
                localisationService.translate(pricingButton, R.string.nav_pricing),
                localisationService.translate(bookButton, R.string.book_btn),
                localisationService.translate(chargeButton, R.string.charge_btn)
            )
        }

        fun bind(item: ConnectorRecyclerItem) {
            this.item = item
            image.setImageResource(connectorMapper.map(item.connector.connectorTypeId))
            titleText.text = item.evse
            // Power is converted to Float and formatted through the unit formatter. The text is
            // set from the callback, whose work is tracked by the same disposables.
            powerToString(disposables, unitFormatter, item.connector.power.toFloat()) { powerText.text = it }
            // The status gives both the text colour and the translation key of the status label.
            statusText.setTextColor(statusMapper.getLocationListItemAvailabilityColor(item.connector.status))
            disposables.add(localisationService.translate(statusText, statusMapper.getStatusTranslationKey(item.connector.status)))
        }
    }
}
