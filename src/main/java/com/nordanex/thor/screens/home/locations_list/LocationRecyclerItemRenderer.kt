/*
 * Turns location list items into card rows and keeps recycled rows in step with the item they
 * currently show. createView inflates a row and stores a ViewBinder in its tag. render fetches
 * that binder on every reuse and calls bind. bind picks the row style from the favourite source,
 * then takes the availability status either from the item or, for favourites, from details loaded
 * through the repository. Every subscription it starts is added to the screen-scoped
 * DisposableManager, and clicks report whichever item is bound at click time.
 */
package com.nordanex.thor.screens.home.locations_list

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.nordanex.thor.R
import com.nordanex.thor.data.formatters.UnitFormatter
import com.nordanex.thor.data.location.LocationRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.LocationDetails
import com.nordanex.thor.model.enums.ChargerType
import com.nordanex.thor.model.enums.LocationStatus
import com.nordanex.thor.model.recycler_items.LocationRecyclerItem
import com.nordanex.thor.model.schemes.FavouriteLocationScheme
import com.nordanex.thor.ui.mappers.LocationConnectorStatusMapper
import com.nordanex.thor.util.extensions.distanceToString
import com.google.android.material.card.MaterialCardView
import com.kokaba.poweradapter.item.ItemRenderer

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject
import javax.inject.Provider

import timber.log.Timber

/**
 * The listener comes in as a Provider and is resolved in createView, so each created row holds the
 * listener instance current when it was created.
 */
class LocationRecyclerItemRenderer @Inject constructor(
    private val locationStatusMapper: LocationConnectorStatusMapper,
    private val localisationService: LocalisationService,
    private val locationRepository: LocationRepository,
    @ForScreen val disposables: DisposableManager,
    private val listener: Provider<LocationRecyclerItemRendererListener>,
    private val unitFormatter: UnitFormatter
) : ItemRenderer<LocationRecyclerItem> {

    interface LocationRecyclerItemRendererListener {
        fun onLocationClicked(locationId: Long, locationName: String, chargerType: ChargerType)
    }

    override fun createView(parent: ViewGroup): View {
        // attachToRoot is false because the list adds the returned view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)
        // render casts this tag back to ViewBinder, so it works only on views made by createView.
        view.tag = ViewBinder(view, listener.get())
        return view
    }

    override fun layoutRes(): Int {
        return R.layout.list_item_location
    }

    override fun render(itemView: View, item: LocationRecyclerItem) {
        (itemView.tag as ViewBinder).bind(item)
    }

    /**
     * Inner, so bind can reach the renderer's mapper, repository, localisation service and
     * disposables.
     */
    inner class ViewBinder(
        itemView: View,
        listener: LocationRecyclerItemRendererListener
    ) {

        @BindView(R.id.tv_location_title)
        lateinit var titleText: TextView
        @BindView(R.id.tv_address)
        lateinit var addressText: TextView
        @BindView(R.id.tv_distance)
        lateinit var distanceText: TextView
        @BindView(R.id.iv_location_type)
        lateinit var locationTypeImage: ImageView
        @BindView(R.id.tv_location_type)
        lateinit var locationTypeText: TextView
        @BindView(R.id.tv_availability)
        lateinit var availabilityText: TextView
        @BindView(R.id.iv_card_availability)
        lateinit var cardAvailabilityImage: ImageView
        @BindView(ro.engie.evhub.R.id.root)
        lateinit var rootView: MaterialCardView

        /**
         * Item currently shown; stays null until the first bind, and a click before then does
         * nothing.
         */
        private var location: LocationRecyclerItem? = null

        init {
            ButterKnife.bind(this, itemView)

            // Set once per row, but it reads the location field when the click happens, so it
            // always reports the latest bound item.
            itemView.setOnClickListener {
                location?.let { loc -> listener.onLocationClicked(loc.id, loc.name, loc.chargerType) }
            }
        }

        /**
         * Tints the card with the primary colour and switches the texts and type icon to the
         * primary text colour. The availability icon keeps the accent tint unless the status
         * mapper recolours it later.
         */
        fun styleAsHome() {
            rootView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(rootView.context, R.color.colorPrimary))
            val textColor = ContextCompat.getColor(rootView.context, R.color.primaryTextColor)
            titleText.setTextColor(textColor)
            distanceText.setTextColor(textColor)
            locationTypeText.setTextColor(textColor)
            availabilityText.setTextColor(textColor)
            locationTypeImage.imageTintList = ColorStateList.valueOf(textColor)
            cardAvailabilityImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(rootView.context, R.color.colorAccent))
        }

        /**
         * Resets the card and type icon tints to null and recolours the same views as styleAsHome,
         * so a recycled row loses any home styling.
         */
        fun styleAsDefault() {
            rootView.backgroundTintList = null
            val textColor = ContextCompat.getColor(rootView.context, R.color.textImportant)
            titleText.setTextColor(textColor)
            distanceText.setTextColor(textColor)
            locationTypeText.setTextColor(textColor)
            availabilityText.setTextColor(textColor)
            locationTypeImage.imageTintList = null
            cardAvailabilityImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(rootView.context, R.color.colorAccent))
        }

        fun bind(location: LocationRecyclerItem) {

            // Stored before any asynchronous work starts, so the repository callback can check
            // whether the row still shows this item.
            this.location = location

            // Private favourites get no availability colour and a blank availability text, and
            // their address is hidden.
            if (location.favouriteSource == FavouriteLocationScheme.FavouriteSource.PRIVATE) {
                addressText.visibility = View.GONE
                // Cleared, so a reused row does not keep the previous item's status text.
                availabilityText.text = ""
                styleAsHome()
            } else {
                styleAsDefault()
                addressText.visibility = View.VISIBLE

                if (location.isFavourite) {
                    // Favourites load their current details to derive the status
                    disposables.add(
                        locationRepository.getLocation(location.locationId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ locationDetails ->
                                // A row rebound to another item meanwhile keeps that item's status.
                                if (this.location != location) return@subscribe
                                // The status is derived from the loaded counts and not taken from
                                // the item's own status field.
                                val status = getLocationStatus(locationDetails)
                                availabilityText.setTextColor(locationStatusMapper.getLocationListItemDescriptionColor(status))
                                cardAvailabilityImage.imageTintList = ColorStateList.valueOf(locationStatusMapper.getLocationListItemAvailabilityColor(status))
                                bindLocationStatusText(status, location)
                            }, { error -> Timber.e(error) })
                    )
                } else {
                    // Non-favourites take their status straight from the item, with no load.
                    availabilityText.setTextColor(locationStatusMapper.getLocationListItemDescriptionColor(location.status))
                    cardAvailabilityImage.imageTintList = ColorStateList.valueOf(locationStatusMapper.getLocationListItemAvailabilityColor(location.status))
                    bindLocationStatusText(location.status, location)
                }
            }

            titleText.text = location.name
            addressText.text = location.address

            if (location.distanceFromUser != null) {
                // The formatted distance is delivered through the setText callback rather than
                // returned.
                disposables.distanceToString(unitFormatter, location.distanceFromUser!!.toFloat(), distanceText::setText)
            } else {
                // Cleared so a reused row does not keep the previous item's distance.
                distanceText.text = ""
            }

            val typeImageRes = getTypeImageRes(location)
            if (typeImageRes != null) {
                // Made visible again because a previous item may have hidden this view.
                locationTypeImage.visibility = View.VISIBLE
                Glide.with(locationTypeImage)
                    .load(typeImageRes)
                    .into(locationTypeImage)
            } else {
                locationTypeImage.visibility = View.GONE
            }

            val typeTextRes = getTypeTextRes(location)
            if (typeTextRes != null) {
                locationTypeText.visibility = View.VISIBLE
                // The translation subscription is kept in disposables and cleared with the screen.
                disposables.add(localisationService.translate(locationTypeText, typeTextRes))
            } else {
                locationTypeText.visibility = View.GONE
            }
        }

        /**
         * Checks the counts in priority order, so the first non-zero one wins. For example, with 0
         * available, 2 occupied and 1 faulty the result is OCCUPIED. When all counts are zero the
         * result is NO_COMMUNICATION.
         */
        private fun getLocationStatus(location: LocationDetails): LocationStatus {
            return when {
                location.availableEvses > 0 -> LocationStatus.AVAILABLE
                location.occupiedEvses > 0 || location.parkingOccupiedEvses > 0 -> LocationStatus.OCCUPIED
                location.faultyEvses > 0 -> LocationStatus.FAULTY
                location.outOfWorkingTimeEvses > 0 -> LocationStatus.OUT_OF_WORKING_TIME
                else -> LocationStatus.NO_COMMUNICATION
            }
        }

        /**
         * Shows text only for some statuses. AVAILABLE on an AC charger appends " AC" to the
         * translation, so a translation of "Available" becomes "Available AC". FAULTY and
         * OUT_OF_WORKING_TIME show the bare translation, and every other status blanks the field.
         * The branch runs each time the bound translation arrives.
         */
        private fun bindLocationStatusText(locationStatus: LocationStatus, location: LocationRecyclerItem) {
            val statusRes = this@LocationRecyclerItemRenderer.locationStatusMapper.getStatusTranslationKey(locationStatus)
            disposables.add(
                localisationService.bindTranslation(statusRes) {
                    if (locationStatus == LocationStatus.AVAILABLE && location.chargerType == ChargerType.AC) {
                        availabilityText.text = "$it AC"
                    } else if (locationStatus == LocationStatus.FAULTY || locationStatus == LocationStatus.OUT_OF_WORKING_TIME) {
                        availabilityText.text = it
                    } else {
                        availabilityText.text = ""
                    }
                })
        }
    }

    /**
     * A private favourite always gets the home icon, whatever its charger type. Roaming and
     * partner roaming get their own icons, and any other type returns null, which makes bind hide
     * the image.
     */
    private fun getTypeImageRes(location: LocationRecyclerItem): Int? {
        val typeImageRes = when (location.chargerType) {
            ChargerType.ROAMING -> R.drawable.ic_roaming
            ChargerType.PARTNER_ROAMING -> R.drawable.ic_partner
            else -> null
        }
        return if (location.favouriteSource == FavouriteLocationScheme.FavouriteSource.PRIVATE) R.drawable.ic_home else typeImageRes
    }

    /**
     * Mirrors getTypeImageRes for the label: private favourites get the home string, roaming types
     * get theirs, and null hides the text.
     */
    private fun getTypeTextRes(location: LocationRecyclerItem): Int? {
        val typeTextRes = when (location.chargerType) {
            ChargerType.ROAMING -> R.string.roaming
            ChargerType.PARTNER_ROAMING -> R.string.partner
            else -> null
        }
        return if (location.favouriteSource == FavouriteLocationScheme.FavouriteSource.PRIVATE) R.string.home else typeTextRes
    }
}
