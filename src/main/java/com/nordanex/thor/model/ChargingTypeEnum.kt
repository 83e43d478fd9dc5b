/*
 * The two kinds of current a connector type or booking charges with.
 */
package com.nordanex.thor.model

enum class ChargingTypeEnum {
    AC,
    DC
}
