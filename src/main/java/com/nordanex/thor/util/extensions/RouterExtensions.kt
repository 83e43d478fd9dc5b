package com.nordanex.thor.util.extensions

import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router

/**
 * Listens to a page router's changes: each change starts by closing the soft keyboard that the
 * outgoing screen left open, and the listener removes itself once the router has no screen left.
 */
fun autoCleanListener(router: Router) {
    router.addChangeListener(object : ControllerChangeHandler.ControllerChangeListener {
        override fun onChangeStarted(to: Controller?, from: Controller?, isPush: Boolean,
                                     container: ViewGroup, handler: ControllerChangeHandler) {
            from?.view?.hideSoftKeyboard()
        }

        override fun onChangeCompleted(to: Controller?, from: Controller?, isPush: Boolean,
                                       container: ViewGroup, handler: ControllerChangeHandler) {
            if (!router.hasRootController()) router.removeChangeListener(this)
        }
    })
}
