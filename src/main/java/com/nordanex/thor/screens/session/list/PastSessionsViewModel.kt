/*
 * Adds no members. The base class is given the error message for a failed sessions load.
 */
package com.nordanex.thor.screens.session.list

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseViewModel
import com.nordanex.thor.di.ScreenScope
import javax.inject.Inject

@ScreenScope
class PastSessionsViewModel @Inject constructor() : BaseViewModel(R.string.error_loading_past_sessions)
