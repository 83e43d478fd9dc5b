/*
 * JSON model of one location's details: identity, owner, access and opening times, counts of EVSEs
 * in each state, and a tree of charge points. The nesting follows the JSON: each ChargePointScheme
 * holds EvseScheme entries, each of these holds ConnectorScheme entries, and each connector's
 * tariffs reach their Time ranges through Power. The roaming ids are nullable, while every EVSE
 * count is a plain Int.
 */
package com.nordanex.thor.model.schemes

import com.nordanex.thor.model.enums.LocationStatus
import com.squareup.moshi.Json

data class LocationsDetailsScheme(
    @Json(name = "Id") val id: Long,
    @Json(name = "FriendlyCode") val friendlyCode: String,
    @Json(name = "Title") val title: String,
    @Json(name = "Address") val address: String,
    @Json(name = "Owner") val owner: String?,
    @Json(name = "OwnerPhoto") val ownerPhoto: String?,
    @Json(name = "IsFavourite") val isFavourite: Boolean,
    @Json(name = "Access") val access: Access,
    @Json(name = "OpeningTimes") val openingTimes: OpeningTimes,
    @Json(name = "RoamingActorId") val roamingActorId: Long?,
    @Json(name = "RoamingPlatformId") val roamingPlatformId: Long?,
    @Json(name = "AvailableEvses") val availableEvses: Int,
    @Json(name = "OccupiedEvses") val occupiedEvses: Int,
    @Json(name = "ParkingOccupiedEvses") val parkingOccupiedEvses: Int,
    @Json(name = "FaultyEvses") val faultyEvses: Int,
    @Json(name = "OutOfWorkingTimeEvses") val outOfWorkingTimeEvses: Int,
    @Json(name = "ChargePoints") val chargePoints: List<ChargePointScheme>
) {
    /**
     * Where and how to get to the chargers.
     */
    data class Access(
        @Json(name = "Latitude") val lat: Double?,
        @Json(name = "Longitude") val lng: Double?,
        @Json(name = "Instructions") val instructions: String?
    )

    /**
     * Opening hours by ISO weekday (1 is Monday), times as "HH:mm".
     */
    data class OpeningTimes(
        @Json(name = "TwentyFourSeven") val twentyFourSeven: Boolean,
        @Json(name = "RegularHours") val regularHours: List<RegularHours>
    ) {
        /**
         * One opening period. periodBegin and periodEnd are kept as text, so comparing them with a
         * clock time means parsing them first.
         */
        data class RegularHours(
            @Json(name = "Weekday") val weekday: Int,
            @Json(name = "PeriodBegin") val periodBegin: String,
            @Json(name = "PeriodEnd") val periodEnd: String
        )
    }

    /**
     * A charge point with its EVSEs; the location can have several, each with its own id.
     */
    data class ChargePointScheme(
        @Json(name = "Id") val id: Long,
        @Json(name = "Evses") val evses: List<EvseScheme>
    ) {
        /**
         * An EVSE identified by its evse text rather than a number, listing the connectors it
         * offers.
         */
        data class EvseScheme(
            @Json(name = "Evse") val evse: String,
            @Json(name = "Connectors") val connectors: List<ConnectorScheme>
        ) {
            /**
             * One connector: its type as a raw number, its power, its own LocationStatus and a
             * list of tariffs, which may hold more than one.
             */
            data class ConnectorScheme(
                @Json(name = "Id") val id: Long,
                @Json(name = "ConnectorTypeId") val connectorTypeId: Int,
                @Json(name = "Power") val power: Double,
                @Json(name = "Status") val status: LocationStatus,
                @Json(name = "Tariffs") val tariffs: List<ConnectorTariffScheme>
            )

            /**
             * A tariff of a connector, reduced here to its Power entries, each listing the Time
             * ranges it covers.
             */
            data class ConnectorTariffScheme(@Json(name = "Powers") val powers: List<Power>) {
                data class Power(@Json(name = "Times") val times: List<Time>)

                /**
                 * When the tariff applies; bounds are inclusive, and null means no bound.
                 */
                data class Time(
                    @Json(name = "WeekDayFrom") val weekDayFrom: Int?,
                    @Json(name = "WeekDayTo") val weekDayTo: Int?,
                    @Json(name = "HourFrom") val hourFrom: Int?,
                    @Json(name = "HourTo") val hourTo: Int?,
                    @Json(name = "MonthFrom") val monthFrom: Int?,
                    @Json(name = "MonthTo") val monthTo: Int?
                )
            }
        }
    }
}
