package com.nordanex.thor.screens.payment.payurussia

import com.nordanex.thor.di.ScreenScope
import javax.inject.Inject

/** Puts the page that the screen was opened for into the view model. */
@ScreenScope
class PayuRussiaPresenter @Inject constructor(viewModel: PayuRussiaViewModel, dataObject: PayuRussiaDataObject) {
    init {
        viewModel.dataObjectUpdated().accept(dataObject)
    }
}
