/*
 * Turns a LocationStatus into colour ints, resolved through the injected context, and into string
 * resource ids. The when expressions over the enum take no else branch, so a new status fails to
 * compile until it is mapped here.
 */
package com.nordanex.thor.ui.mappers

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.nordanex.thor.R
import com.nordanex.thor.model.enums.LocationStatus
import javax.inject.Inject

/**
 * The colours and text of a location's or connector's status.
 */
class LocationConnectorStatusMapper @Inject constructor(private val context: Context) {

    /**
     * Only AVAILABLE gets the available colour here; every other status, including FAULTY, shares
     * the important-text colour.
     */
    @ColorInt
    fun getLocationListItemDescriptionColor(status: LocationStatus): Int =
        ContextCompat.getColor(context, if (status == LocationStatus.AVAILABLE) R.color.connector_available else R.color.textImportant)

    @ColorInt
    fun getLocationListItemAvailabilityColor(status: LocationStatus): Int = ContextCompat.getColor(context, when (status) {
        LocationStatus.AVAILABLE -> R.color.connector_available
        LocationStatus.OCCUPIED -> R.color.status_warning
        // Both statuses get the same alert colour, so in the list only the text from
        // getStatusTranslationKey tells them apart.
        LocationStatus.FAULTY, LocationStatus.OUT_OF_WORKING_TIME -> R.color.status_alert
        LocationStatus.NO_COMMUNICATION -> R.color.textLessImportant
    })

    /**
     * Returns the resource id, not the text; the caller resolves it.
     */
    @StringRes
    fun getStatusTranslationKey(status: LocationStatus): Int = when (status) {
        LocationStatus.AVAILABLE -> R.string.status_available
        LocationStatus.OCCUPIED -> R.string.status_occupied
        LocationStatus.FAULTY -> R.string.status_faulty
        LocationStatus.OUT_OF_WORKING_TIME -> R.string.status_out_of_working_time
        LocationStatus.NO_COMMUNICATION -> R.string.status_no_communication
    }
}
