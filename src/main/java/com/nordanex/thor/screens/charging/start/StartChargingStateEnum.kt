package com.nordanex.thor.screens.charging.start

/**
 * The steps and outcomes of starting a charging session, as the start-charging screen shows them.
 */
enum class StartChargingStateEnum {
    START_CHARGING,
    COUPONS,
    POLLING_PAYMENT,
    START_CHARGING_SUCCESSFUL,
    START_CHARGING_SUCCESSFUL_SHOW_POI,
    ERROR_START_CHARGING,
    ERROR_START_CHARGING_TIMEOUT,
    VEHICLE_NOT_FOUND,
    PAYMENT_ERROR,
    INSUFFICIENT_BALANCE
}
