/*
 * Waits 4000 ms, then dismisses; cancelling the coroutine skips dismissal.
 */
package com.nordanex.thor.screens.status_indicators

import kotlinx.coroutines.delay

suspend fun PopupBottomSheet.dismissAfterDelay() {
    delay(4000L)
    this.dismiss()
}
