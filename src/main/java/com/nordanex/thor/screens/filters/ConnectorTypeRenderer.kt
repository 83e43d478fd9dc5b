/*
 * Renders each connector type as a row in the filters list, with a switch that shows whether the
 * type is in the selected filters. A ViewBinder is stored in the view's tag by createView and
 * fetched by render. On bind it sets the switch, plug name, icon and compatibility note. Toggling
 * the switch, directly or by clicking the row, writes the choice through the filters service.
 * While the row is attached, it follows filter emissions so the switch matches changes made
 * elsewhere.
 */
package com.nordanex.thor.screens.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.nordanex.thor.R
import com.nordanex.thor.database.filters.FiltersService
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.CompatibleConnectorEnum
import com.nordanex.thor.model.ConnectorTypeRecyclerItem
import com.nordanex.thor.ui.mappers.ConnectorToImageMapper
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.view.ViewAttachAttachedEvent
import com.jakewharton.rxbinding2.view.ViewAttachDetachedEvent
import com.kokaba.poweradapter.item.ItemRenderer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

class ConnectorTypeRenderer @Inject constructor(private val filtersService: FiltersService,
                                                private val connectorMapper: ConnectorToImageMapper,
                                                private val localisationService: LocalisationService) : ItemRenderer<ConnectorTypeRecyclerItem> {

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes(), parent,
                false)
        view.tag = ViewBinder(view)
        return view
    }

    override fun render(itemView: View, item: ConnectorTypeRecyclerItem) {
        val viewBinder = itemView.tag as ViewBinder
        viewBinder.bind(item)
    }

    override fun layoutRes(): Int {
        return R.layout.list_item_connector_type
    }


    inner class ViewBinder(itemView: View) {

        @BindView(ro.engie.evhub.R.id.parent_view)
        lateinit var parentView: View

        @BindView(R.id.sw_connector_enabled)
        lateinit var connectorEnabledSwitch: SwitchCompat

        @BindView(R.id.iv_connector_icon)
        lateinit var connectorImage: ImageView

        @BindView(R.id.tv_availability_condition)
        lateinit var availabilityConditionText: TextView

        /**
         * The item from the last bind. While it is null, switch changes are not written and filter
         * emissions are skipped.
         */
        internal var connector: ConnectorTypeRecyclerItem? = null
        /**
         * This is a var because a disposed CompositeDisposable disposes anything added to it
         * afterwards. Detach therefore replaces it instead of clearing it.
         */
        internal var compositeDisposable = CompositeDisposable()


        init {
            ButterKnife.bind(this, itemView)
            // Each attach adds a new filters subscription. Detach disposes it together with any
            // translation subscriptions that bind added.
            RxView.attachEvents(parentView)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { event ->
                        // Filter updates are only followed while the row is on screen
                        when (event) {
                            is ViewAttachAttachedEvent -> listenToFiltersChanges()
                            is ViewAttachDetachedEvent -> {
                                compositeDisposable.dispose()
                                compositeDisposable = CompositeDisposable()
                            }
                        }
                    }

        }

        fun bind(connectorType: ConnectorTypeRecyclerItem) {
            // The connector is set first because changing isChecked below fires
            // toggleConnectorType for the current connector. With the new connector in place, that
            // call writes back the state just read from the filters.
            connector = connectorType
            // Set from the current filters here, as a row rebound while attached gets no new filter
            // emission and would keep the previous connector's state.
            connectorEnabledSwitch.isChecked = filtersService.selectedFilters().blockingFirst().connectorTypes.contains(connectorType.connectorTypeId)
            connectorEnabledSwitch.text = connectorType.plugName
            Glide.with(connectorImage.context)
                    .load(connectorMapper.map(connectorType.connectorTypeId))
                    .into(connectorImage)

            // The note is hidden first so a recycled row does not keep a previous item's note.
            // Only WITH_CABLE and WITH_ADAPTER show it again.
            availabilityConditionText.visibility = View.GONE
            // Any value other than NO gets the available colour. For example, WITH_CABLE also
            // shows the cable-needed text, while NO gets textImportant with the note hidden.
            if (connectorType.isCompatible() != CompatibleConnectorEnum.NO) {
                connectorEnabledSwitch.setTextColor(ContextCompat.getColor(connectorEnabledSwitch.context, R.color.connector_available))
                if (connectorType.isCompatible() == CompatibleConnectorEnum.WITH_CABLE) {
                    availabilityConditionText.visibility = View.VISIBLE
                    compositeDisposable.add(
                            localisationService.bindTranslation(R.string.connector_type_cable_needed) { translation ->
                                availabilityConditionText.text = translation
                            }
                    )
                }
                if (connectorType.isCompatible() == CompatibleConnectorEnum.WITH_ADAPTER) {
                    availabilityConditionText.visibility = View.VISIBLE
                    compositeDisposable.add(
                            localisationService.bindTranslation(R.string.connector_type_adapter_needed) { translation ->
                                availabilityConditionText.text = translation
                            }
                    )
                }
            } else {
                connectorEnabledSwitch.setTextColor(ContextCompat.getColor(connectorEnabledSwitch.context, R.color.textImportant))
            }
        }

        @OnClick(ro.engie.evhub.R.id.parent_view)
        fun onClick() {
            // Flipping the switch fires its check listener, so a row click ends in
            // toggleConnectorType, just as touching the switch does.
            connectorEnabledSwitch.isChecked = !connectorEnabledSwitch.isChecked
        }

        @OnCheckedChanged(R.id.sw_connector_enabled)
        fun toggleConnectorType(btn: CompoundButton, checked: Boolean) {
            connector?.let {
                filtersService.setConnectorTypeFilter(it.connectorTypeId, checked)
            }
        }

        internal fun listenToFiltersChanges() {
            // Each emission is reduced to whether the current connector's id is among the selected
            // connector types. The connector is read at emission time, so a later bind changes
            // what this subscription checks.
            compositeDisposable.add(filtersService.selectedFilters()
                    .filter { connector != null }
                    .map { filters -> filters.connectorTypes.contains(connector!!.connectorTypeId) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ checked -> connectorEnabledSwitch.isChecked = checked },
                            Timber::e))
        }

    }
}
