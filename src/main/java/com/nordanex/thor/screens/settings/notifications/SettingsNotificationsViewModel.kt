/*
 * Has no members or dependencies and holds no state.
 */
package com.nordanex.thor.screens.settings.notifications

import com.nordanex.thor.di.ScreenScope
import javax.inject.Inject

@ScreenScope
class SettingsNotificationsViewModel @Inject constructor()
