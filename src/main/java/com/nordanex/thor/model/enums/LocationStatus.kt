/*
 * The five states that a location or connector can report.
 */
package com.nordanex.thor.model.enums

enum class LocationStatus {
    AVAILABLE,
    OCCUPIED,
    FAULTY,
    OUT_OF_WORKING_TIME,
    NO_COMMUNICATION
}
