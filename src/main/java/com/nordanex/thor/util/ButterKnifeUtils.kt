package com.nordanex.thor.util

import butterknife.Unbinder
import timber.log.Timber

object ButterKnifeUtils {
    /**
     * Releases the bound views. A binding that was already released stays released: ButterKnife
     * throws on a second unbind, which is logged only.
     */
    fun unbind(unbinder: Unbinder?) {
        try {
            unbinder?.unbind()
        } catch (e: IllegalStateException) {
            Timber.d(e)
        }
    }
}
