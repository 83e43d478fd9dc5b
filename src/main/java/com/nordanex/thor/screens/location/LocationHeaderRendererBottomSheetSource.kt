/*
 * Gives the header renderer a stream of the details sheet's open state.
 */
package com.nordanex.thor.screens.location

import io.reactivex.Observable

interface LocationHeaderRendererBottomSheetSource {
    fun bottomSheetOpen(): Observable<Boolean>
}
