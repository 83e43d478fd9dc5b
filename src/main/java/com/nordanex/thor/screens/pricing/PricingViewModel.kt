/*
 * The pricing screen's view model, scoped to the screen: a BaseViewModel given the popup_error
 * string.
 */
package com.nordanex.thor.screens.pricing

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseViewModel
import com.nordanex.thor.di.ScreenScope
import javax.inject.Inject

@ScreenScope
class PricingViewModel @Inject constructor() : BaseViewModel(R.string.popup_error)
