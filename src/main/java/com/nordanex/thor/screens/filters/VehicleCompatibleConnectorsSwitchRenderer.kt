/*
 * Renders a list row with a vehicle icon, a switch labelled with the vehicle's name and a
 * translated description. createView inflates the row, builds a ViewBinder with a listener from
 * the provider and stores it in the view's tag. render reads that tag back and binds the item, so
 * render must only get views made by createView. Tapping anywhere on the row toggles the switch,
 * and turning it on after the first bind calls the listener. Translation subscriptions are kept in
 * a CompositeDisposable that is cleared whenever the row is detached.
 */
package com.nordanex.thor.screens.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.nordanex.thor.R
import com.nordanex.thor.database.filters.FiltersService
import com.nordanex.thor.localisation.LocalisationService
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.view.ViewAttachDetachedEvent
import com.kokaba.poweradapter.item.ItemRenderer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject
import javax.inject.Provider

class VehicleCompatibleConnectorsSwitchRenderer @Inject constructor(val localisationService: LocalisationService,
                                                                     val listenerProvider: Provider<VehicleCompatibleConnectorsClickedListener>,
                                                                     val filtersService: FiltersService
) : ItemRenderer<VehicleCompatibleConnectorsSwitch> {

    override fun createView(parent: ViewGroup): View {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(layoutRes(), parent, false)
        // The provider is asked once per created row, and that listener stays with the row's
        // binder for its whole life.
        val listener = listenerProvider.get()
        val viewBinder = ViewBinder(itemView, listener)
        // render finds the binder through this tag; any other tag value makes its cast throw
        // ClassCastException.
        itemView.tag = viewBinder
        return itemView
    }

    override fun layoutRes(): Int {
        return R.layout.list_item_compatible_vehicles_button
    }

    override fun render(itemView: View, item: VehicleCompatibleConnectorsSwitch) {
        val viewBinder = itemView.tag as ViewBinder
        viewBinder.bind(item)
    }

    inner class ViewBinder(itemView: View, listener: VehicleCompatibleConnectorsClickedListener) {

        @BindView(ro.engie.evhub.R.id.parent_view)
        lateinit var parentView: View
        @BindView(R.id.iv_connector_icon)
        lateinit var connectorImage: ImageView
        @BindView(R.id.sw_connector_enabled)
        lateinit var connectorEnabledSwitch: SwitchCompat
        @BindView(R.id.tv_availability_condition)
        lateinit var availabilityConditionText: TextView

        private lateinit var item: VehicleCompatibleConnectorsSwitch
        private val compositeDisposable = CompositeDisposable()

        init {
            ButterKnife.bind(this, itemView)
            // This must follow ButterKnife.bind, because it reads parentView, and reading a
            // lateinit field before binding throws UninitializedPropertyAccessException.
            handleDispose()
            bindCompatibleConnectors()
            parentView.setOnClickListener {
                // Changing isChecked fires the checked listener below, so a tap on the row and a
                // tap on the switch take the same path.
                connectorEnabledSwitch.isChecked = !connectorEnabledSwitch.isChecked
            }

            // Only an off-to-on change reports, and switching off sends nothing; the isInitialized
            // check drops changes made before bind has set an item.
            connectorEnabledSwitch.setOnCheckedChangeListener { _, checked ->
                if (checked && ::item.isInitialized) {
                    listener.onSelectCompatibleClicked()
                }
            }
        }

        fun handleDispose() {

            // attachEvents emits both attach and detach events; only a detach acts here.
            RxView.attachEvents(parentView).observeOn(AndroidSchedulers.mainThread()).subscribe {
                when(it) {
                    // A detached row keeps no subscription; the next bind adds its translation again.
                    is ViewAttachDetachedEvent -> compositeDisposable.clear()
                }
            }
        }


        fun bind(item: VehicleCompatibleConnectorsSwitch) {
            this.item = item
            Glide.with(connectorImage.context)
                    .load(R.drawable.ic_vehicle)
                    .into(connectorImage)
            // Each bind adds one subscription, and they are released together only on detach, so
            // three binds while attached hold three subscriptions that write to the same text
            // view.
            compositeDisposable.add(localisationService
                    .bindTranslation(R.string.select_compatible_with_vehicle_desc) { text -> availabilityConditionText.text = text })

            // The switch's own label carries the vehicle name, while the description sits in the
            // separate text view.
            connectorEnabledSwitch.setText(item.vehicleName)
        }

        private fun bindCompatibleConnectors() {
            compositeDisposable.add(filtersService
                    .selectedFilters()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                    }, {
                    }))
        }


    }

}
