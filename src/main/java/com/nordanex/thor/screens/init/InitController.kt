/*
 * Shows the startup screen and reacts to each emission of the initializer's result stream through
 * two subscriptions on the same initializationObservable. A false emission first loads two
 * translated strings, the failure message and the retry label, then shows a dialog that cannot be
 * cancelled; its button calls initialize() again. A true emission opens help on the first
 * successful start and the simple menu after that. Because each emission is handled on its own, a
 * failure followed by a successful retry still ends in navigation.
 */
package com.nordanex.thor.screens.init

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.base.initializer.Initializer
import com.nordanex.thor.database.prefs.BootstrapPreferences
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class InitController : BaseController() {

    @Inject
    internal lateinit var bootstrapPreferences: BootstrapPreferences
    @Inject
    internal lateinit var screenNavigator: ScreenNavigator
    @Inject
    internal lateinit var initializer: Initializer

    companion object {
        fun newInstance(): InitController {
            return InitController()
        }
    }

    override fun layoutRes(): Int {
        return R.layout.screen_init
    }

    override fun subscriptions(view: View): Array<Disposable?> {

        // Single.zip emits the message and label pair only after both translations succeed, and
        // flatMap gives every false emission its own dialog. The retry subscription goes into
        // disposables rather than this array. Its result and errors are ignored, so only later
        // initializationObservable emissions drive what happens next.
        return arrayOf(
                initializer.initializationObservable()
                        .filter { !it }
                        .flatMap { Single.zip(localisationService.getTranslation(R.string.initialization_failed_message), localisationService.getTranslation(R.string.retry_btn), BiFunction<String, String, Pair<String, String>> { message, confirm -> Pair(message, confirm) })
                                .toObservable()
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { (message, confirm) ->
                            AlertDialog.Builder(view.context)
                                    .setMessage(message)
                                    .setPositiveButton(confirm, { _, _ ->
                                        disposables.add(initializer.initialize().subscribe({ }, { }))
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show()
                        },

                initializer.initializationObservable()
                        .filter { it }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { _ ->
                            if (!bootstrapPreferences.wasOnboardingShown) {
                                // Until onboarding has been shown, startup goes to help, once;
                                // after that it goes to the simple menu.
                                bootstrapPreferences.wasOnboardingShown = true
                                // The flag is written before navigating, so any later true
                                // emission goes to the simple menu.
                                screenNavigator.goToHelp(true)
                            } else {
                                screenNavigator.goToSimpleMenu()
                            }
                        }
        )
    }
}
