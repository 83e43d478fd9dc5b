package com.nordanex.thor.model

import com.nordanex.thor.model.schemes.LocationsDetailsScheme

/**
 * A location with its charge points and the count of its EVSEs in each state.
 */
data class LocationDetails(
    val friendlyCode: String,
    val name: String,
    val address: String,
    val owner: String?,
    val ownerPhoto: String?,
    val isFavourite: Boolean,
    val access: LocationsDetailsScheme.Access,
    val openingTimes: LocationsDetailsScheme.OpeningTimes,
    val chargePoints: List<LocationsDetailsScheme.ChargePointScheme>,
    val roamingActorId: Long?,
    val roamingPlatformId: Long?,
    val availableEvses: Int,
    val occupiedEvses: Int,
    val parkingOccupiedEvses: Int,
    val faultyEvses: Int,
    val outOfWorkingTimeEvses: Int
)
