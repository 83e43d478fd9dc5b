/*
 * Shows one ticket's conversation and a reply box that can attach one image from the gallery or
 * the camera. The presenter loads the ticket, and the view model's streams drive the view: the
 * ticket rebuilds the message list, the image stream shows or hides the preview, loading shows the
 * spinner and disables send, and a sent message clears the box. Gallery and camera results come
 * back through onActivityResult. The camera photo's address is kept across state saving so its
 * result can still be used.
 */
package com.nordanex.thor.screens.support.tickets.details

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.widget.doAfterTextChanged
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.databinding.ViewEditChatMessageBinding
import com.nordanex.thor.databinding.ViewTicketMessageBinding
import com.nordanex.thor.model.support.TicketMessage
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.GlideApp
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import javax.inject.Inject

/**
 * A ticket's conversation, oldest message first, and the box for the user's reply with an image
 * from the gallery or the camera.
 */
class TicketDetailsController(bundle: Bundle) : BaseController(bundle) {

    /**
     * The two request codes tell a gallery result from a camera result; 1000 caps both the reply's
     * length and the counter shown under it.
     */
    companion object {
        const val TICKET_ID_KEY = "TICKET_ID_KEY"
        private const val GALLERY_ACTIVITY_RESULT_KEY = 1
        private const val CAMERA_ACTIVITY_RESULT_KEY = 2
        private const val CAMERA_URI_KEY = "camera_uri"
        private const val MAX_MESSAGE_LENGTH = 1000

        /**
         * The id stored here is the one the support module reads back as the named ticketId.
         */
        fun newInstance(ticketId: Long) = TicketDetailsController(Bundle().apply { putLong(TICKET_ID_KEY, ticketId) })
    }

    @Inject lateinit var presenter: TicketDetailsPresenter
    @Inject lateinit var viewModel: TicketDetailsViewModel
    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var rxPermissions: RxPermissions

    /**
     * Set only when a camera capture starts, and read when its result arrives.
     */
    private var cameraUri: Uri? = null

    /**
     * Assigned in onViewBound; the subscriptions below read it, so they must not run before the
     * view is bound.
     */
    private lateinit var edit: ViewEditChatMessageBinding

    override fun layoutRes() = R.layout.screen_support_ticket_details

    override fun onViewBound(view: View) {
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavIcon(R.drawable.ic_back)
            setNavigationOnClickListener { screenNavigator.pop() }
        }
        edit = ViewEditChatMessageBinding.bind(view.findViewById(R.id.edit_message))
        edit.apply {
            // The length filter stops input at 1000 characters, so the counter below never drops
            // under zero.
            etMessage.filters = arrayOf(InputFilter.LengthFilter(MAX_MESSAGE_LENGTH))
            tvCharsLeft.text = MAX_MESSAGE_LENGTH.toString()
            // Counts down from 1000, e.g. 25 typed characters show 975; a null text counts as 0.
            etMessage.doAfterTextChanged { tvCharsLeft.text = (MAX_MESSAGE_LENGTH - (it?.length ?: 0)).toString() }
            // The whole text is passed; the presenter ignores a blank one.
            btnSend.setOnClickListener { presenter.onSendClicked(etMessage.text.toString()) }
            btnRemove.setOnClickListener { presenter.onRemoveImage() }
            btnGallery.setOnClickListener {
                startActivityForResult(Intent.createChooser(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "Select picture"),
                    GALLERY_ACTIVITY_RESULT_KEY)
            }
            btnCamera.setOnClickListener { onCameraClicked() }
            bindTranslate(btnRemove, R.string.remove_btn)
            bindTranslate(R.string.message) { etMessage.hint = it }
        }
    }

    override fun subscriptions(view: View) = arrayOf(
        viewModel.ticket()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ticket ->
                view.findViewById<Toolbar>(R.id.toolbar).title = ticket.title
                // All message views are removed before adding, so the reload after a send does not
                // duplicate the conversation.
                view.findViewById<LinearLayout>(R.id.layout_messages).apply {
                    removeAllViews()
                    ticket.messages.forEach { addMessage(this, it) }
                }
            },
        viewModel.imageAttachment()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { image ->
                edit.ivUploadImage.setImageURI(image.toNullable()?.let { Uri.parse(it) })
                // An empty optional clears the preview and hides both the image and its remove
                // button.
                edit.ivUploadImage.visibilityFromBoolean(image.toNullable() != null)
                edit.btnRemove.visibilityFromBoolean(image.toNullable() != null)
            },
        viewModel.loading()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                view.findViewById<View>(R.id.loading_indicator).visibilityFromBoolean(it)
                // Send stays disabled while loading, so a second send cannot start during a send
                // or its reload.
                edit.btnSend.isEnabled = !it
            },
        viewModel.messageSent()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { edit.etMessage.text = null }
    )

    /** The user's messages stand at the end, support's at the start. */
    private fun addMessage(messages: LinearLayout, message: TicketMessage) {
        // Each message gets its own holder, and inflating with the holder as parent attaches the
        // message view to it.
        val holder = FrameLayout(messages.context).also { messages.addView(it) }
        ViewTicketMessageBinding.inflate(LayoutInflater.from(messages.context), holder).apply {
            tvMessage.text = message.message
            tvDate.text = localisationService.formatTemplateDate(message.createdAt)
            (if (message.isFromUser) Gravity.END else Gravity.START).let {
                tvMessage.gravity = it
                tvDate.gravity = it
                layoutMessage.gravity = it
            }
            // The image view shows only when the message has an image, which Glide then loads into
            // it.
            ivMessage.visibilityFromBoolean(message.image != null)
            message.image?.let { GlideApp.with(ivMessage).load(it).into(ivMessage) }
        }
    }

    /**
     * Nothing happens when the camera permission is refused.
     */
    private fun onCameraClicked() {
        disposables.add(rxPermissions
            .request(Manifest.permission.CAMERA)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isAuthorized ->
                if (isAuthorized) {
                    // The photo goes to a temporary file in the app's own external pictures
                    // folder; activity!! throws if the controller is not attached.
                    val photoFile = File.createTempFile("ticket", ".jpg", activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    // The authority is the package name plus ".fileprovider"; getUriForFile throws
                    // if no provider with that authority covers the folder.
                    cameraUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", photoFile)
                    // With EXTRA_OUTPUT the camera writes the photo to that address, so the result
                    // is read from cameraUri, not from the result intent.
                    startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri),
                        CAMERA_ACTIVITY_RESULT_KEY)
                }
            })
    }

    // The camera app may outlive this process, so the photo's address is kept with the screen's
    // state for the result that arrives after it is restored.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(CAMERA_URI_KEY, cameraUri)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A null comes back when no capture was started, leaving cameraUri null.
        cameraUri = savedInstanceState.getParcelable(CAMERA_URI_KEY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result attaches nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // The gallery returns the picked image's address in the result intent; a missing one
            // is ignored.
            GALLERY_ACTIVITY_RESULT_KEY -> data?.data?.let { presenter.onImageSelected(it.toString()) }
            // The camera's photo is taken from the address kept when the capture started.
            CAMERA_ACTIVITY_RESULT_KEY -> cameraUri?.let { presenter.onImageSelected(it.toString()) }
        }
    }
}
