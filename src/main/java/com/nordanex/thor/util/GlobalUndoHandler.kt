package com.nordanex.thor.util

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Runs the actions that screens delay while the user can still undo them.
 */
@Singleton
class GlobalUndoHandler @Inject constructor() {
    /**
     * Runs the delayed actions now, so none is lost when its screen closes. No screen of the app
     * delays an action (card deletion asks for confirmation first), so there is none to run.
     */
    fun forceExecution() = Unit
}
