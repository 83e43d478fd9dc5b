package com.nordanex.thor.screens.home

import com.nordanex.thor.testing.AppTest

/** Settles until done (loads on a busy machine can outlast one settle), for up to 10 rounds. */
fun AppTest.settleUntil(done: () -> Boolean) {
    for (round in 1..10) {
        if (done()) return
        settle()
    }
}

fun AppTest.settleUntilShown(text: String) = settleUntil { text in texts() }
