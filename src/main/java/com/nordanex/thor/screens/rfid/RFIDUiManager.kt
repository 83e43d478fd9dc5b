/*
 * Runs the RFID screen's toolbar while the screen scope is entered. It sets the translated title
 * and a back icon that pops the navigator. It also keeps a subscription to the loading stream,
 * whose only job is to report errors. Subscriptions go to the screen's disposable manager, and
 * onExitScope removes the click listener and unbinds the views. onEnterScope must run first, since
 * it binds the toolbar and creates the unbinder that onExitScope uses.
 */
package com.nordanex.thor.screens.rfid

import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.lifecycle.ScreenLifecycleTask
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.ButterKnifeUtils
import com.nordanex.thor.util.extensions.logAsFatal
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.views.ButtonManagingToolbar
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import ro.engie.evhub.R

@ScreenScope
class RFIDUiManager @Inject constructor(
    private val localisation: LocalisationService,
    @ForScreen private val disposableManager: DisposableManager,
    private val navigator: ScreenNavigator,
    private val viewModel: RFIDViewModel
) : ScreenLifecycleTask() {

    @BindView(R.id.toolbar) lateinit var toolbar: ButtonManagingToolbar

    private lateinit var unbinder: Unbinder

    override fun onEnterScope(view: View) {
        unbinder = ButterKnife.bind(this, view)
        disposableManager.add(localisation.translate(toolbar, com.nordanex.thor.R.string.title_rfid))

        toolbar.setNavIcon(com.nordanex.thor.R.drawable.ic_back)

        toolbar.setNavigationOnClickListener { navigator.pop() }

        // Values are ignored. The subscription exists so that an error from the loading stream is
        // logged as fatal rather than left without a handler.
        disposableManager.add(
            viewModel.loading()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, Throwable::logAsFatal)
        )
    }

    override fun onExitScope() {
        toolbar.setNavigationOnClickListener(null)
        ButterKnifeUtils.unbind(unbinder)
    }
}
