package com.nordanex.thor.screens.support.tickets.details

import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.support.Ticket
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * The ticket with its conversation, the image attached to the reply (its address) and whether a
 * call is running.
 */
@ScreenScope
class TicketDetailsViewModel @Inject constructor() {

    private val ticketRelay = BehaviorRelay.create<Ticket>()
    private val imageAttachmentRelay = BehaviorRelay.createDefault<Optional<String>>(None)
    private val loadingRelay = BehaviorRelay.createDefault(true)
    private val messageSentRelay = PublishRelay.create<Unit>()

    fun ticket(): Observable<Ticket> = ticketRelay

    fun ticketUpdated(): Consumer<Ticket> = ticketRelay

    fun imageAttachment(): Observable<Optional<String>> = imageAttachmentRelay

    fun imageAttachmentUpdated(): Consumer<Optional<String>> = imageAttachmentRelay

    val attachedImage: String? get() = imageAttachmentRelay.value?.toNullable()

    fun loading(): Observable<Boolean> = loadingRelay

    fun loadingUpdated(): Consumer<Boolean> = loadingRelay

    /** The reply was sent: the message box is emptied. */
    fun messageSent(): Observable<Unit> = messageSentRelay

    fun messageSentUpdated(): Consumer<Unit> = messageSentRelay
}
