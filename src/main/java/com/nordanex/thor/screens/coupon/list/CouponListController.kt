/*
 * Shows a paged list of coupons where rows can be deleted by swiping, in one of two modes. In
 * PRE_CHARGING mode a skip button is shown, and in BROWSING mode a scan button is shown. The
 * injected presenter starts loading and deleting coupons, while the view model's streams drive the
 * loading indicator, the error state, coupon selection and the cancelling of deletes. A swipe
 * opens a bottom-sheet confirmation: confirming calls presenter.deleteCoupon, and declining or
 * dismissing restores the row through the shared SwipeToDeleteCallback. A chosen coupon, or null
 * on skip, goes to the target controller, and then the screen pops.
 */
package com.nordanex.thor.screens.coupon.list

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.bluelinelabs.conductor.Controller
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.model.coupons.Coupon
import com.nordanex.thor.screens.bottomsheet.BottomSheetAlertDialog
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.SwipeToDeleteCallback
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.views.PaddedItemDecoration
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kokaba.poweradapter.adapter.PagedRecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerPagedDataSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import javax.inject.Inject
import timber.log.Timber

class CouponListController : BaseController {

    companion object {
        /**
         * Wraps mode and connectorId in a CouponListInitObject inside the arguments Bundle. With a
         * listener, it uses the two-argument constructor so the listener becomes targetController.
         * Without one, there is no target, so selection and skip notify nobody.
         */
        fun newInstance(
            mode: CouponListController.Mode,
            connectorId: Long?,
            listener: CouponListController.CouponSelectionListener?
        ): CouponListController {
            val bundle = Bundle().apply {
                putParcelable(
                    COUPONS_INIT_OBJECT_KEY,
                    CouponListInitObject(mode, connectorId)
                )
            }
            return listener?.let {
                CouponListController(bundle, it)
            } ?: CouponListController(bundle)
        }

        /**
         * Bundle key under which newInstance stores the CouponListInitObject.
         */
        const val COUPONS_INIT_OBJECT_KEY = "CouponsInitObjectKey"
    }

    /**
     * Parcels itself as its constant name and is restored with valueOf. A stored name that matches
     * no constant makes valueOf throw IllegalArgumentException.
     */
    enum class Mode : Parcelable {
        PRE_CHARGING, BROWSING;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Mode> = object : Parcelable.Creator<Mode> {
                override fun createFromParcel(source: Parcel): Mode {
                    // A null string in the parcel fails here with a NullPointerException from the
                    // !! operator.
                    return valueOf(source.readString()!!)
                }

                override fun newArray(size: Int): Array<Mode?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    interface CouponSelectionListener {
        fun onCouponSelected(coupon: Coupon?)
    }

    @BindView(R.id.root_layout)
    lateinit var rootCoordinator: CoordinatorLayout

    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(ro.engie.evhub.R.id.recycler_view)
    lateinit var couponList: RecyclerView

    @BindView(R.id.loading_indicator)
    lateinit var loadingView: View

    @BindView(R.id.fab_scan_coupon)
    lateinit var scanCouponFab: FloatingActionButton

    @BindView(R.id.btn_skip)
    lateinit var skipButton: MaterialButton

    @BindView(R.id.iv_no_coupons)
    lateinit var errorImage: ImageView

    @BindView(R.id.tv_error)
    lateinit var errorText: TextView

    /**
     * Assigned in onViewBound. The cancel-delete subscription and the dialog's negative and cancel
     * callbacks call cancelDelete on it, so using it before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: SwipeToDeleteCallback

    /**
     * Its mode decides which of the scan button and the skip button is shown.
     */
    @Inject
    lateinit var initObj: CouponListInitObject

    @Inject
    lateinit var dataSource: RecyclerPagedDataSource

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var viewModel: CouponListViewModel

    @Inject
    lateinit var presenter: CouponListPresenter

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        bindTranslate(toolbar, R.string.nav_coupons)
        bindTranslate(skipButton, R.string.skip_btn)
        toolbar.setNavIcon(R.drawable.ic_back)

        // SwipeToDeleteCallback receives this same adapter, and its lambda hands the swiped item's
        // id to showDeleteDialog.
        PagedRecyclerAdapter(dataSource).apply {
            couponList.adapter = this

            couponList.addItemDecoration(
                PaddedItemDecoration(
                    couponList.context,
                    RecyclerView.VERTICAL,
                    0
                )
            )

            callback = SwipeToDeleteCallback(this, context) { id -> showDeleteDialog(id) }

            ItemTouchHelper(callback).attachToRecyclerView(couponList)
        }

        // Loading is requested only after the adapter and swipe handling are in place.
        presenter.loadCoupons(true)

        // Mode has only two values, so exactly one of the two buttons is visible: BROWSING shows
        // the scan button and PRE_CHARGING shows the skip button.
        scanCouponFab.visibilityFromBoolean(initObj.mode == Mode.BROWSING)
        skipButton.visibilityFromBoolean(initObj.mode == Mode.PRE_CHARGING)
    }

    /**
     * Every stream is observed on the main thread because each one touches views. The
     * couponDeleteCancel stream puts a swiped row back by calling callback.cancelDelete with that
     * id.
     */
    override fun subscriptions(view: View): Array<Disposable> {
        return arrayOf(
            viewModel.loading()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    loadingView.visibilityFromBoolean(it)
                },
            viewModel.error()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A value of -1 means there is no error, so the list is shown and the error
                    // views are hidden. Any other value is passed to bindTranslate for the error
                    // text. The list becomes INVISIBLE, not GONE, so it keeps its layout space.
                    if (it == -1) {
                        couponList.visibility = View.VISIBLE
                        errorText.visibility = View.GONE
                        errorImage.visibility = View.GONE
                    } else {
                        couponList.visibility = View.INVISIBLE
                        errorText.visibility = View.VISIBLE
                        bindTranslate(errorText, it)
                        errorImage.visibility = View.VISIBLE
                    }
                },
            viewModel.coupon()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ coupon ->
                    (targetController as? CouponSelectionListener)?.onCouponSelected(coupon)
                    // The safe cast skips any target that does not implement
                    // CouponSelectionListener, but the screen pops either way.
                    screenNavigator.pop()
                }, { Timber.e(it) }),
            viewModel.couponDeleteCancel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ id: Long ->
                    callback.cancelDelete(id)
                }, Timber::e)
        )
    }

    /**
     * Zips three translation Singles into a Triple, so the dialog is built only after all three
     * arrive. If any of them fails, the error is only logged and no dialog appears.
     */
    private fun showDeleteDialog(id: Long) {
        disposables.add(
            Single.zip(
                localisationService.getTranslation(R.string.confirm_delete_coupon_message),
                localisationService.getTranslation(R.string.cancel_btn),
                localisationService.getTranslation(R.string.delete_btn),
                Function3<String, String, String, Triple<String, String, String>> { t1, t2, t3 ->
                    Triple(t1, t2, t3)
                }
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (confirmText, cancelText, deleteText) ->
                    val bottomSheetDialogFragment =
                        BottomSheetAlertDialog(
                            BottomSheetAlertDialog.Companion.Severity.IMPORTANT,
                            confirmText,
                            negativeLabel = cancelText,
                            positiveLabel = deleteText
                        )

                    // All three callbacks are registered on the activity's supportFragmentManager
                    // before the dialog is shown. A host that is not an AppCompatActivity makes
                    // the cast throw ClassCastException.
                    BottomSheetAlertDialog.registerPositiveCallback(
                        (activity as AppCompatActivity).supportFragmentManager
                    ) {
                        presenter.deleteCoupon(id)
                    }
                    // Declining and dismissing both call cancelDelete, so the swiped row comes
                    // back whichever way the dialog is left without deleting.
                    BottomSheetAlertDialog.registerNegativeCallback(
                        (activity as AppCompatActivity).supportFragmentManager
                    ) {
                        callback.cancelDelete(id)
                    }

                    BottomSheetAlertDialog.registerCancelCallback(
                        (activity as AppCompatActivity).supportFragmentManager
                    ) {
                        callback.cancelDelete(id)
                    }

                    // The dialog is tagged with the BottomSheetAlertDialog class name.
                    bottomSheetDialogFragment.show(
                        (activity as AppCompatActivity).supportFragmentManager,
                        BottomSheetAlertDialog::class.java.name
                    )
                }, { Timber.e(it) })
        )
    }

    // region LIFECYCLE
    override fun onAttach(view: View) {
        super.onAttach(view)

        // Set in onAttach and cleared in onDetach, so the toolbar only holds this listener while
        // the view is attached.
        toolbar.setNavigationOnClickListener {
            screenNavigator.pop()
        }
    }

    override fun onDetach(view: View) {
        toolbar.setNavigationOnClickListener(null)
        // The presenter is cleaned before super.onDetach runs.
        presenter.clean()
        super.onDetach(view)
    }
    // endregion LIFECYCLE

    @OnClick(R.id.fab_scan_coupon)
    fun onScanCouponClicked() {
        // The scan action is left entirely to the presenter.
        presenter.onScanCouponClicked()
    }

    @OnClick(R.id.btn_skip)
    fun onSkipClicked() {
        (targetController as? CouponSelectionListener)?.onCouponSelected(null)
        // Skipping reports null as the chosen coupon and then leaves the screen, the same way a
        // real selection does.
        screenNavigator.pop()
    }

    /**
     * The layout must contain every view id bound above.
     */
    override fun layoutRes() = R.layout.screen_coupons_list

    /**
     * Used when there is no listener, so targetController stays unset.
     */
    constructor(args: Bundle) : super(args)

    constructor(args: Bundle, listener: CouponListController.CouponSelectionListener) : this(
        args
    ) {
        // The listener must itself be a Controller, or this cast throws ClassCastException.
        // Selection is later delivered by safe-casting targetController back to
        // CouponSelectionListener.
        targetController = listener as Controller
    }
}
