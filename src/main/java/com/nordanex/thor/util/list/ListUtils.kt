package com.nordanex.thor.util.list

import com.jakewharton.rxbinding2.view.ViewAttachEvent
import io.reactivex.functions.Consumer

/**
 * A consumer of a row's attach events that does nothing with them; the owner is the row binder
 * that subscribes it.
 */
@Suppress("UNUSED_PARAMETER")
fun ignore(owner: Any): Consumer<in ViewAttachEvent> = Consumer { }
