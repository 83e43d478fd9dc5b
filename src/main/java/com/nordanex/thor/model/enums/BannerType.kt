/*
 * The two banner kinds, named RFID and VEHICLE.
 */
package com.nordanex.thor.model.enums

enum class BannerType {
    RFID,
    VEHICLE
}
