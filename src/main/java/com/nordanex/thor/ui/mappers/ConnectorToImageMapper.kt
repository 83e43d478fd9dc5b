package com.nordanex.thor.ui.mappers

import androidx.annotation.DrawableRes
import com.nordanex.thor.R
import javax.inject.Inject

/**
 * The picture of a connector type, by the backend's connector type id.
 */
class ConnectorToImageMapper @Inject constructor() {

    @DrawableRes
    fun map(connectorTypeId: Int): Int = when (connectorTypeId) {
        TYPE_2 -> R.drawable.ic_connector_type2
        CCS -> R.drawable.ic_connector_ccs
        CHADEMO -> R.drawable.ic_connector_chademo
        else -> R.drawable.ic_connector_other
    }

    companion object {
        const val TYPE_2 = 1
        const val CCS = 2
        const val CHADEMO = 3
    }
}
