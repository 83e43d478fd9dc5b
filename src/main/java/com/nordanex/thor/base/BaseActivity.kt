/*
 * Hosts the screens in one Conductor router and relays what the activity view model posts.
 * onCreate builds the activity subcomponent and injects the fields, then sets the layout and
 * subscribes to popups and dialogs. After that it attaches the router to the controller container
 * and sets the root screen only when no saved hierarchy was restored. The subscriptions live in
 * disposables until onDestroy. Popups share one bottom sheet, which is reused while it is shown.
 */
package com.nordanex.thor.base

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.annotation.LayoutRes
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.nordanex.thor.App
import com.nordanex.thor.R
import com.nordanex.thor.base.initializer.Initializer
import com.nordanex.thor.di.ActivityComponent
import com.nordanex.thor.main.MainActivity
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupBottomSheet
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

/**
 * Host of the screens: injects the activity, then shows its layout with a Conductor router whose
 * root is [initialScreen], and hands back presses to the router. It shows the popups and alert
 * dialogs that the screens post to the activity view model.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Cleared in onDestroy, not disposed; subclasses can add their own subscriptions here.
     */
    @JvmField
    protected val disposables = CompositeDisposable()

    @Inject
    lateinit var initializer: Initializer

    @Inject
    lateinit var activityViewModel: ActivityViewModel

    @Inject
    lateinit var localisationService: LocalisationService

    /**
     * Built in onCreate from the application component; screens read it to find their injectors,
     * so it must be set before any screen gets a context.
     */
    lateinit var activityComponent: ActivityComponent
        private set

    private var popupSheet: PopupBottomSheet? = null

    private lateinit var router: Router

    @LayoutRes
    protected abstract fun layoutRes(): Int

    abstract fun initialScreen(): Controller

    abstract fun onTokenReady(token: String)

    fun getRouter(): Router = router

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are ready for the
        // subscriptions and the router set up below.
        activityComponent = (application as App).component.activityComponent().create(this)
        activityComponent.inject(this as MainActivity)
        super.onCreate(savedInstanceState)
        setContentView(layoutRes())
        showPopupsAndDialogs()
        // Needs the layout set above, because the container is looked up in it; with a saved
        // state, the router restores its backstack.
        router = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.controller_container), savedInstanceState)
        // After a restore the root already exists, and setting it again would replace the restored
        // screens.
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(initialScreen()))
        }
    }

    /** Shows what the screens post to the activity view model: popups and alert dialogs. */
    private fun showPopupsAndDialogs() {
        disposables.addAll(
            Observable.merge(activityViewModel.popup(), activityViewModel.popupChanged())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::showPopup),
            activityViewModel.popupState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { if (popupSheet?.popup === it.messageId) showPopup(it.type) },
            activityViewModel.popupDismiss()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { popupSheet?.takeIf { sheet -> sheet.isAdded }?.dismissAllowingStateLoss() },
            activityViewModel.alertDialog()
                .flatMapSingle { message ->
                    Single.zip(localisationService.getTranslation(message.messageRes), localisationService.getTranslation(message.ok ?: R.string.ok_btn),
                        BiFunction<String, String, Pair<String, String>> { text, ok -> Pair(text, ok) })
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (text, ok) -> AlertDialog.Builder(this).setMessage(text).setPositiveButton(ok, null).show() }
        )
    }

    private fun showPopup(popup: Popup) {
        // A sheet that is being removed is not reused; a new sheet is made instead.
        val sheet = popupSheet?.takeIf { it.isAdded && !it.isRemoving }
        if (sheet != null) {
            sheet.display(popup)
        } else if (!supportFragmentManager.isStateSaved) {
            popupSheet = PopupBottomSheet(localisationService).also {
                it.display(popup)
                it.show(supportFragmentManager, PopupBottomSheet::class.java.name)
            }
        }
    }

    override fun onBackPressed() {
        // handleBack returns false when the router has nothing left to pop; the default handling
        // then finishes the activity.
        if (!router.handleBack()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
