package com.nordanex.thor.util

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the actions that screens delay while the user can still undo them (a card deletion,
 * while its snackbar offers the undo), so that none is lost when its screen closes.
 */
@Singleton
class GlobalUndoHandler @Inject constructor() {

    private val pending = mutableListOf<() -> Unit>()

    /** Keeps the action until it is run or cancelled; gives it back as the handle for both. */
    fun hold(action: () -> Unit): () -> Unit = action.also { pending += it }

    /** Runs the action, unless it ran or was cancelled already. */
    fun run(action: () -> Unit) {
        if (pending.remove(action)) action()
    }

    /** Drops the action; false when it ran or was cancelled already. */
    fun cancel(action: () -> Unit): Boolean = pending.remove(action)

    /** Runs the delayed actions now. */
    fun forceExecution() = pending.toList().forEach(::run)
}
