/*
 * Dialog data whose message is a string resource, translated like the title and buttons; the
 * constructor takes ok before title, unlike the parent.
 */
package com.nordanex.thor.model.dialog

import androidx.annotation.StringRes
import com.nordanex.thor.localisation.LocalisationService
import io.reactivex.Single

/**
 * A dialog whose message is a string id too.
 */
class AlertDialogDataMessage(
    @StringRes val messageRes: Int,
    @StringRes ok: Int?,
    @StringRes title: Int?,
    @StringRes cancel: Int?
) : AlertDialogData("", title, ok, cancel) {

    /**
     * Passes the translated resource to localised, so the empty message handed to the parent is
     * never used.
     */
    override fun getLocalised(localisationService: LocalisationService): Single<AlertDialogDataLocalised> =
        localised(localisationService, localisationService.getTranslation(messageRes))
}
