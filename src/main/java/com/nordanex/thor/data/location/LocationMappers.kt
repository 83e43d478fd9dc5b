/*
 * Helpers for location answers: they unwrap a Result or rethrow its error, copy scheme fields into
 * LocationDetails and Connector, pair a connector with its charge point and EVSE for a list row,
 * and log failures.
 */
package com.nordanex.thor.data.location

import com.nordanex.thor.model.Connector
import com.nordanex.thor.model.LocationDetails
import com.nordanex.thor.model.Result
import com.nordanex.thor.model.enums.ChargerType
import com.nordanex.thor.model.recycler_items.ConnectorRecyclerItem
import com.nordanex.thor.model.schemes.LocationsDetailsScheme
import timber.log.Timber

/**
 * Only logs, and nothing is rethrown.
 */
fun getLocationsErrorHandler(t: Throwable) {
    Timber.e(t, "Loading locations failed")
}

/**
 * The location's details, or the error that loading them ended with.
 */
fun locationDetailsFromResult(result: Result<LocationsDetailsScheme>): LocationDetails {
    // Data wins even if an error is also set. With neither, an IllegalStateException is thrown.
    val scheme = result.data ?: throw (result.error?.throwable ?: IllegalStateException("No location details"))
    // The arguments are positional, so their order must follow the LocationDetails constructor.
    return LocationDetails(
        scheme.friendlyCode, scheme.title, scheme.address, scheme.owner, scheme.ownerPhoto, scheme.isFavourite,
        scheme.access, scheme.openingTimes, scheme.chargePoints, scheme.roamingActorId, scheme.roamingPlatformId,
        scheme.availableEvses, scheme.occupiedEvses, scheme.parkingOccupiedEvses, scheme.faultyEvses,
        scheme.outOfWorkingTimeEvses
    )
}

/**
 * A field-by-field copy in constructor order.
 */
fun LocationsDetailsScheme.ChargePointScheme.EvseScheme.ConnectorScheme.toModel(): Connector =
    Connector(id, connectorTypeId, power, status, tariffs)

/**
 * Only chargePoint.id and evse.evse are read from the two schemes.
 */
fun Connector.toConnectorRecyclerItem(
    chargerType: ChargerType,
    chargePoint: LocationsDetailsScheme.ChargePointScheme,
    evse: LocationsDetailsScheme.ChargePointScheme.EvseScheme,
    locationFriendlyCode: String,
    roamingActorId: Long?,
    roamingPlatformId: Long?
): ConnectorRecyclerItem =
    ConnectorRecyclerItem(this, chargerType, chargePoint.id, evse.evse, locationFriendlyCode, roamingActorId, roamingPlatformId)
