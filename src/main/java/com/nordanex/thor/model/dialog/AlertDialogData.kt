package com.nordanex.thor.model.dialog

import androidx.annotation.StringRes
import com.nordanex.thor.localisation.LocalisationService
import io.reactivex.Single

/**
 * A dialog with a given message; title and buttons are string ids, each optional.
 */
open class AlertDialogData(
    val message: String,
    @StringRes val title: Int?,
    @StringRes val ok: Int?,
    @StringRes val cancel: Int?
) {

    data class AlertDialogDataLocalised(val title: String?, val message: String, val ok: String?, val cancel: String?)

    /**
     * The dialog with its ids translated for the current culture.
     */
    open fun getLocalised(localisationService: LocalisationService): Single<AlertDialogDataLocalised> =
        localised(localisationService, Single.just(message))

    protected fun localised(localisationService: LocalisationService, message: Single<String>): Single<AlertDialogDataLocalised> {
        fun text(res: Int?): Single<String> = res?.let { localisationService.getTranslation(it) } ?: Single.just("")
        return Single.zip(text(title), message, text(ok), text(cancel)) { t, m, o, c ->
            AlertDialogDataLocalised(t.takeIf { title != null }, m, o.takeIf { ok != null }, c.takeIf { cancel != null })
        }
    }
}
