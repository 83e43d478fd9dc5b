/*
 * One connector of an EVSE, with its type id, power, status and the tariffs from the
 * location-details scheme.
 */
package com.nordanex.thor.model

import com.nordanex.thor.model.enums.LocationStatus
import com.nordanex.thor.model.schemes.LocationsDetailsScheme

data class Connector(
    val id: Long,
    val connectorTypeId: Int,
    val power: Double,
    val status: LocationStatus,
    val tariffs: List<LocationsDetailsScheme.ChargePointScheme.EvseScheme.ConnectorTariffScheme>
)
