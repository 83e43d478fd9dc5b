package com.nordanex.thor.base.renderers

/**
 * Told when the login button of a login prompt row is tapped.
 */
interface LoginListItemListener {
    fun onLoginClicked()
}
