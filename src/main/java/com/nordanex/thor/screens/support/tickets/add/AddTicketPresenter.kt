/*
 * Builds a support ticket for the add-ticket screen. Categories are requested once when the
 * presenter is created. A send checks the category and the message, shows progress, uploads the
 * attached image if there is one, then posts the ticket with the metadata from the body the screen
 * was opened with. Success shows a popup and leaves the screen; a failure or error shows the
 * general error popup and keeps the form.
 */
package com.nordanex.thor.screens.support.tickets.add

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.dusky_public.DuskyPublicRepository
import com.nordanex.thor.data.support.TicketImageUploader
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.bodies.support.AddTicketBody
import com.nordanex.thor.model.bodies.support.AddTicketMessageBodyFile
import com.nordanex.thor.model.bodies.support.NavigateToAddTicketBody
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Loads the support categories and sends the new ticket, with its image, about what the screen
 * was opened for (e.g. a charging session).
 */
@ScreenScope
class AddTicketPresenter @Inject constructor(
    publicRepository: DuskyPublicRepository,
    private val privateRepository: DuskyPrivateRepository,
    private val imageUploader: TicketImageUploader,
    private val initialTicketBody: NavigateToAddTicketBody,
    private val viewModel: AddTicketViewModel,
    private val activityViewModel: ActivityViewModel,
    private val screenNavigator: ScreenNavigator,
    private val activity: Activity,
    @ForScreen private val disposableManager: DisposableManager
) {

    /**
     * Runs once per screen graph, since the presenter is screen-scoped; a result without data
     * shows the general error popup, while a failed request is only logged.
     */
    init {
        disposableManager.add(
            publicRepository.getSupportCategories()
                .subscribe({ result ->
                    result.data?.let { viewModel.categoriesUpdated().accept(it) }
                        ?: activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                }, Timber::e)
        )
    }

    /** A ticket needs a category (-1 for none) and a message. */
    fun onCreateTicketClicked(selectedCategoryId: Long, message: String, selectedSubcategoryId: Long?) {
        // -1 stands for no category picked, so any other id passes, including 0.
        val categoryValid = selectedCategoryId != -1L
        // isNotBlank rejects whitespace-only text, e.g. "   ".
        val messageValid = message.isNotBlank()
        // Both checks are published before the early return, so the form can mark both fields at
        // once.
        viewModel.categoryValidUpdated().accept(categoryValid)
        viewModel.messageValidUpdated().accept(messageValid)
        if (!categoryValid || !messageValid) return

        // doFinally below turns progress off again on success and on error alike.
        viewModel.progressUpdated().accept(true)
        // fileId is optional: without an upload, listOfNotNull gives an empty file list; with one,
        // the file is named from System.nanoTime and typed "jpeg".
        disposableManager.add(
            imageUploader.upload(viewModel.imageAttachment.get())
                .flatMap { fileId ->
                    privateRepository.addSupportTicket(AddTicketBody(selectedCategoryId, selectedSubcategoryId, message,
                        initialTicketBody.metadata,
                        listOfNotNull(fileId.toNullable()?.let { AddTicketMessageBodyFile(it, System.nanoTime().toString(), "jpeg") })))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { viewModel.progressUpdated().accept(false) }
                .subscribe({ result ->
                    if (result.isSuccess) {
                        // Only a successful result leaves the screen; a failed one keeps the form
                        // for another try.
                        activityViewModel.onPopup().accept(Popup.GENERAL_SUCCESS)
                        screenNavigator.pop()
                    } else {
                        activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                    }
                }, {
                    Timber.e(it)
                    // A thrown error gets the same popup as a failed result, after being logged.
                    activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                })
        )
    }

    /** Shows the attached image in the viewer the device has. */
    fun onImageClicked() {
        // Does nothing when no image is attached.
        viewModel.imageAttachment.get()?.let {
            // The read-permission flag lets the viewer open a content address that belongs to this
            // app.
            activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(it), "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        }
    }

    fun onRemoveImage() {
        viewModel.imageAttachment.set(null)
    }

    fun onImageSelected(uri: String) {
        viewModel.imageAttachment.set(uri)
    }
}
