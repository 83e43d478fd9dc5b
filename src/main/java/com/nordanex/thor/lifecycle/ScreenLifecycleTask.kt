package com.nordanex.thor.lifecycle

import android.view.View

/**
 * Work tied to a screen: it enters scope when the screen's view is created, leaves it when the
 * view is destroyed, and is destroyed with the screen.
 */
abstract class ScreenLifecycleTask {
    open fun onEnterScope(view: View) {}

    open fun onExitScope() {}

    open fun onDestroy() {}
}
