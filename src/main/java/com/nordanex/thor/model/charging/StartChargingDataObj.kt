/*
 * Carries the connector to charge at between screens as a Parcelable and can also be read from
 * JSON. The charger type goes through the parcel by name, and the two optional roaming ids go with
 * writeValue.
 */
package com.nordanex.thor.model.charging

import android.os.Parcel
import android.os.Parcelable
import com.nordanex.thor.model.enums.ChargerType
import com.squareup.moshi.Json

/**
 * What the start-charging screen opens with: the connector to charge at, as a location lists it or
 * as the backend finds it by the EVSE code that a charger shows.
 */
data class StartChargingDataObj(
    @Json(name = "ConnectorId") val connectorId: Long,
    @Json(name = "ChargePointId") val chargePointId: Long,
    @Json(name = "Evse") val evse: String,
    @Json(name = "LocationId") val locationId: Long,
    @Json(name = "ChargerType") val chargerType: ChargerType,
    @Json(name = "RoamingActorId") val roamingActorId: Long? = null,
    @Json(name = "RoamingPlatformId") val roamingPlatformId: Long? = null
) : Parcelable {
    /**
     * The order of the writes is the layout that createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(connectorId)
        writeLong(chargePointId)
        writeString(evse)
        writeLong(locationId)
        // The charger type is written by its name, for example PARTNER_ROAMING, so that valueOf
        // can rebuild it.
        writeString(chargerType.name)
        // writeValue tags each id, so that both null and a Long round-trip, which plain writeLong
        // could not do for null.
        writeValue(roamingActorId)
        writeValue(roamingPlatformId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StartChargingDataObj> {
        override fun createFromParcel(source: Parcel): StartChargingDataObj = source.run {
            // Reads in write order; evse and the charger type name were written from non-null
            // properties, which is why they take !!.
            StartChargingDataObj(
                readLong(), readLong(), readString()!!, readLong(), ChargerType.valueOf(readString()!!),
                readValue(Long::class.java.classLoader) as Long?, readValue(Long::class.java.classLoader) as Long?
            )
        }

        override fun newArray(size: Int): Array<StartChargingDataObj?> = arrayOfNulls(size)
    }
}
