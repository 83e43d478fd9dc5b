/*
 * Drives one ticket's conversation for its screen graph. On creation it loads the ticket and marks
 * it seen by the user. A send uploads the attached image, posts the message with the file id, then
 * clears the box and image and reloads the conversation. The loading flag is shared by the load
 * and the send, so the view shows one spinner for both.
 */
package com.nordanex.thor.screens.support.tickets.details

import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.support.TicketImageUploader
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.screens.status_indicators.Popup
import com.gojuno.koptional.None
import com.gojuno.koptional.toOptional
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

/**
 * Loads the ticket's conversation, marks it seen by the user, and sends the user's replies.
 */
@ScreenScope
class TicketDetailsPresenter @Inject constructor(
    @Named("ticketId") private val ticketId: Long,
    private val privateRepository: DuskyPrivateRepository,
    private val imageUploader: TicketImageUploader,
    private val viewModel: TicketDetailsViewModel,
    private val activityViewModel: ActivityViewModel,
    @ForScreen private val disposableManager: DisposableManager
) {

    /**
     * Runs once per screen graph; a failure to mark the ticket seen is only logged.
     */
    init {
        load()
        disposableManager.add(privateRepository.setSeenByUser(ticketId).subscribe({}, Timber::e))
    }

    private fun load() {
        // doFinally clears loading whether the request succeeds or fails.
        viewModel.loadingUpdated().accept(true)
        disposableManager.add(
            privateRepository.getSupportTicket(ticketId)
                .doFinally { viewModel.loadingUpdated().accept(false) }
                .subscribe({ result ->
                    result.data?.let { viewModel.ticketUpdated().accept(it) }
                        ?: activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                }, Timber::e)
        )
    }

    /** Sends the message with the attached image; an empty message is not sent. */
    fun onSendClicked(message: String) {
        // A whitespace-only message is dropped without any request.
        if (message.isBlank()) return
        viewModel.loadingUpdated().accept(true)
        // The file id is optional, so a message without an image is posted with a null file id.
        disposableManager.add(
            imageUploader.upload(viewModel.attachedImage)
                .flatMap { privateRepository.addSupportTicketMessage(message, ticketId, it.toNullable()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess) {
                        // On success loading is not cleared here: load sets it again and clears it
                        // when the reloaded conversation arrives.
                        viewModel.messageSentUpdated().accept(Unit)
                        onRemoveImage()
                        load()
                    } else {
                        // On failure the text and image stay, so the user can send again.
                        viewModel.loadingUpdated().accept(false)
                        activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                    }
                }, {
                    Timber.e(it)
                    viewModel.loadingUpdated().accept(false)
                    activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                })
        )
    }

    fun onImageSelected(uri: String) {
        // Wrapped in an optional so that None can stand for no image in the same stream.
        viewModel.imageAttachmentUpdated().accept(uri.toOptional())
    }

    fun onRemoveImage() {
        viewModel.imageAttachmentUpdated().accept(None)
    }
}
