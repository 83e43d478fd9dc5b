/*
 * Four answers to whether a connector fits: yes, no, with cable, with adapter.
 */
package com.nordanex.thor.model

enum class CompatibleConnectorEnum {
    YES,
    NO,
    WITH_CABLE,
    WITH_ADAPTER
}
