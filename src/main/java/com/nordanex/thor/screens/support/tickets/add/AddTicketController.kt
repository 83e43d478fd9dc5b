/*
 * Drives the screen for creating a support ticket: a category spinner whose choice fills a
 * subcategory spinner, a message field, and an image attachment taken by camera or picked from the
 * gallery. Streams from the injected view model supply the category list, validation failures and
 * progress state, and subscriptions() renders each onto the views on the main thread. Send, image
 * and remove-image taps go to the presenter. Camera and gallery results return through
 * onActivityResult, which passes the image's URI string to the presenter. cameraUri links a
 * capture request to its result and survives state saving in between.
 */
package com.nordanex.thor.screens.support.tickets.add

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnTextChanged
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.databinding.ScreenSupportTicketAddBinding
import com.nordanex.thor.model.bodies.support.NavigateToAddTicketBody
import com.nordanex.thor.model.support.SupportCategory
import com.nordanex.thor.model.support.SupportSubCategory
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.SpinnerArrayAdapter
import com.nordanex.thor.util.SpinnerArrayAdapterItem
import com.nordanex.thor.util.extensions.hideSoftKeyboard
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.views.MaterialSpinner
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

/**
 * The bundle carries the NavigateToAddTicketBody that newInstance stores under
 * ADD_TICKET_DATA_KEY.
 */
class AddTicketController(bundle: Bundle) : BaseController(bundle) {
   @BindView(ro.engie.evhub.R.id.toolbar) lateinit var toolbar: Toolbar

   @BindView(R.id.spinner_categories) lateinit var categoriesSpinner: MaterialSpinner<SupportCategory>

   @BindView(ro.engie.evhub.R.id.tv_message) lateinit var messageText: TextView

   @BindView(ro.engie.evhub.R.id.btn_send) lateinit var addTicketButton: MaterialButton

   @BindView(R.id.til_message) lateinit var messageTIL: TextInputLayout

   @BindView(R.id.spinner_sub_categories) lateinit var subcategoriesSpinner: MaterialSpinner<SupportSubCategory>

   @BindView(R.id.loading_indicator) lateinit var progressView: View

   /**
    * Null until onViewBound binds it, so handleBack reaches it only through safe calls.
    */
   private var binding: ScreenSupportTicketAddBinding? = null

   @Inject lateinit var screenNavigator: ScreenNavigator
   @Inject lateinit var viewModel: AddTicketViewModel
   @Inject lateinit var presenter: AddTicketPresenter
   @Inject lateinit var initialTicketBody: NavigateToAddTicketBody
   @Inject lateinit var rxPermissions: RxPermissions

   /**
    * Set just before the capture intent is launched, read when the camera result arrives, then
    * cleared.
    */
   private var cameraUri: Uri? = null

   private var categories: List<SupportCategory>? = null

   companion object {
      const val ADD_TICKET_DATA_KEY = "add_ticket_body"
      /**
       * The two request codes let onActivityResult tell a gallery pick from a camera capture.
       */
      private const val GALLERY_ACTIVITY_RESULT_KEY = 1
      private const val CAMERA_ACTIVITY_RESULT_KEY = 2
      private const val CAMERA_URI_KEY = "camera_uri"

      fun newInstance(body: NavigateToAddTicketBody): AddTicketController {
         val bundle = Bundle()
         bundle.putParcelable(ADD_TICKET_DATA_KEY, body)
         return AddTicketController(bundle)
      }
   }

   override fun onViewBound(view: View) {
      localisationService.bindTranslation(R.string.support_ticket_category) {
         categoriesSpinner.setLabel(it)
      }

      localisationService.bindTranslation(R.string.support_ticket_subcategory) {
         subcategoriesSpinner.setLabel(it)
      }
      bindTranslate(addTicketButton, R.string.send_btn)
      bindTranslate(toolbar, R.string.nav_add_ticket)
      toolbar.setNavIcon(R.drawable.ic_back)
      bindTranslate(R.string.message) {
         messageTIL.hint = it
      }

      // Choosing a category clears the old subcategory selection before the adapter is swapped, so
      // a subcategory from the previous category cannot be sent. A null item is ignored, and the
      // subcategory spinner then keeps its current state.
      categoriesSpinner.setOnSelectionListener(object : MaterialSpinner.MaterialSpinnerListener<SupportCategory> {
         override fun itemSelected(item: SpinnerArrayAdapterItem<SupportCategory>?) {
            item?.let { selectedCategory ->
               subcategoriesSpinner.setEnabled(true)
               subcategoriesSpinner
                       .clearSelection()
               subcategoriesSpinner
                       .setAdapter(SpinnerArrayAdapter(subcategoriesSpinner.context, selectedCategory.value.subcategories.map {
                          SpinnerArrayAdapterItem(it, it.title, { it.id })
                       }))
               categoriesSpinner.clearError()
            }
         }
      })

      // Binding exposes this controller and the view model to the layout's binding expressions.
      binding = DataBindingUtil.bind(view)
      binding?.setController(this)
      binding?.setViewModel(viewModel)
   }

   override fun handleBack(): Boolean {
      // Hides the soft keyboard before leaving, so it does not stay open over the previous screen.
      binding?.root?.let {
         it.hideSoftKeyboard()
      }
      return super.handleBack()
   }

   override fun onAttach(view: View) {
      // The listener is set on attach and removed on detach, so a detached view holds no reference
      // back to this controller.
      toolbar.setNavigationOnClickListener {
         screenNavigator.pop()
      }
   }

   override fun onDetach(view: View) {
      toolbar.setNavigationOnClickListener(null)
   }

   override fun subscriptions(view: View): Array<Disposable?> {
      return arrayOf(
              viewModel
                      .categories()
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe { cat ->
                         categories = cat
                         // Each emission replaces the whole category adapter. A category is then
                         // preselected when its topic equals the initial body's topic, ignoring
                         // case: "Billing" matches "billing". If the initial body has no category,
                         // the comparison is against null and nothing is selected.
                         categoriesSpinner.setAdapter(SpinnerArrayAdapter(categoriesSpinner.context, cat.map {
                            SpinnerArrayAdapterItem(it, it.title, { it.id })
                         }))

                         cat
                                 .firstOrNull { it.topic.lowercase() == initialTicketBody.category?.topic?.lowercase() }
                                 ?.let {
                                    categoriesSpinner.selectObjectById(it.id)
                                 }

                      },
              viewModel
                      .categoryValid()
                      .filter { !it }
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe {
                         // Only false values get through the filter, so this stream can only show
                         // the error. The error is cleared when a category is chosen.
                         localisationService.bindTranslation(R.string.error_select_category) {
                            categoriesSpinner.setError(it)
                         }
                      },

              viewModel
                      .messagevalid()
                      .filter { !it }
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe{
                         // The message error set here is cleared by onMessageChanged as soon as
                         // the text changes.
                         bindTranslateError(messageText, R.string.error_ticket_message)
                      },

              viewModel
                      .progress()
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe { showProgress ->
                         progressView.visibilityFromBoolean(showProgress)
                         // The send button is disabled while progress shows, so a second tap
                         // cannot start another request.
                         addTicketButton.isEnabled = showProgress.not()
                      }
      )
   }

   @OnClick(ro.engie.evhub.R.id.btn_send)
   fun onCreateTicketClicked(view: View) {
      // With no category selected, -1L is passed as the category id. With no subcategory selected,
      // null is passed.
      presenter.onCreateTicketClicked(
              selectedCategoryId = categoriesSpinner.selectedObject?.value?.id?.toLong() ?: -1L,
              message = messageText.text.toString(),
              selectedSubcategoryId = subcategoriesSpinner.selectedObject?.value?.id?.toLong())
   }

   @OnTextChanged(ro.engie.evhub.R.id.tv_message)
   fun onMessageChanged(message: CharSequence) {
      messageText.error = null
   }

   /**
    * createTempFile inserts generated characters between the prefix and the ".jpg" suffix, so each
    * capture gets a new file in the app's external pictures directory. The activity!! call throws
    * if the controller is not attached.
    */
   @Throws(IOException::class)
   private fun createImageFile(): Pair<File, String> {
      // Create a temporary image file
      val imageFile = File.createTempFile("somename", ".jpg", activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES))

      val mCurrentPhotoPath = imageFile.absolutePath
      return Pair(imageFile, mCurrentPhotoPath)
   }

   fun onCameraClicked() {
      // The disposable goes into the shared disposables. If permission is denied, nothing happens.
      disposables.add(rxPermissions
              .request(Manifest.permission.CAMERA)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe { isAuthorized ->
                 if (isAuthorized) {
                    try {
                       val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                       // Continue only if the File was successfully created
                       val photoFile = createImageFile().first
                       // The authority must match a FileProvider declared with packageName plus
                       // ".fileprovider", or getUriForFile throws. Passing the URI as EXTRA_OUTPUT
                       // makes the camera write the full photo there, so the result intent's data
                       // is not needed.
                       cameraUri = FileProvider.getUriForFile(context,
                               context.packageName + ".fileprovider",
                               photoFile)
                       intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                       startActivityForResult(intent, CAMERA_ACTIVITY_RESULT_KEY)
                    } catch (e: IOException) {
                       Timber.e(e)
                    }
                 }
              })
   }


   fun onGalleryClicked() {
      val intent = Intent()
      intent.type = "image/*"
      intent.action = Intent.ACTION_GET_CONTENT
      // The chooser lets the user choose which app supplies the image.
      val chooser = Intent.createChooser(intent, "Select picture")
      startActivityForResult(chooser, GALLERY_ACTIVITY_RESULT_KEY)
   }

   fun onImageClicked() {
      presenter.onImageClicked()
   }

   fun onRemoveImage() {
      presenter.onRemoveImage()
   }

   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      super.onActivityResult(requestCode, resultCode, data)
      // The gallery result is used only when it succeeded and carries a URI, which reaches the
      // presenter as a string.
      if (requestCode == GALLERY_ACTIVITY_RESULT_KEY && resultCode == Activity.RESULT_OK && data != null) {
         data.data?.let { uri ->
            val attachmentUrl: String = uri.toString()
            presenter.onImageSelected(attachmentUrl)
         }
      }

      // Every camera result clears cameraUri, whether it succeeded or was cancelled. Only
      // RESULT_OK reports the photo to the presenter.
      if (requestCode == CAMERA_ACTIVITY_RESULT_KEY) {
         if (resultCode == Activity.RESULT_OK) {
            presenter.onImageSelected(cameraUri.toString())
         }
         cameraUri = null
      }
   }

   // The camera app may outlive this process, so the photo's address is kept with the screen's
   // state for the result that arrives after it is restored.
   override fun onSaveInstanceState(outState: Bundle) {
      super.onSaveInstanceState(outState)
      outState.putParcelable(CAMERA_URI_KEY, cameraUri)
   }

   override fun onRestoreInstanceState(savedInstanceState: Bundle) {
      super.onRestoreInstanceState(savedInstanceState)
      // If no URI was saved, this restores null.
      cameraUri = savedInstanceState.getParcelable(CAMERA_URI_KEY)
   }

   override fun layoutRes(): Int {
      return R.layout.screen_support_ticket_add
   }
}
