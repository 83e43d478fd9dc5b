package com.nordanex.thor.screens.payment

import com.jakewharton.rxbinding2.view.ViewAttachEvent
import io.reactivex.functions.Consumer

/** A consumer of a row's attach events that does nothing with them. */
fun ignore(): Consumer<in ViewAttachEvent> = Consumer { }
