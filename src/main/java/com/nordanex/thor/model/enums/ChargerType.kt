/*
 * Charger kinds: AC, DC and two roaming variants.
 */
package com.nordanex.thor.model.enums

enum class ChargerType {
    AC,
    DC,
    ROAMING,
    PARTNER_ROAMING
}
