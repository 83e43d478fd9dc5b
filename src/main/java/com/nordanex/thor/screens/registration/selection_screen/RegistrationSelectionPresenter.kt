package com.nordanex.thor.screens.registration.selection_screen

import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.enums.RegistrationFormTypeEnum
import com.nordanex.thor.screens.registration.KeycloakData
import com.nordanex.thor.ui.ScreenNavigator
import javax.inject.Inject

/**
 * Opens the registration the user chose: as a subscriber, or only to charge (ad hoc). The
 * choices stay hidden until the user comes back.
 */
@ScreenScope
class RegistrationSelectionPresenter @Inject constructor(
    private val keycloakData: KeycloakData,
    private val viewModel: RegistrationSelectionViewModel,
    private val screenNavigator: ScreenNavigator
) {

    fun onSubscriberClicked() = openRegistration(RegistrationFormTypeEnum.SUBSCRIBER)

    fun onAdHocClicked() = openRegistration(RegistrationFormTypeEnum.AD_HOC)

    fun onPopEnter() {
        viewModel.loadingUpdated().accept(false)
    }

    private fun openRegistration(formType: RegistrationFormTypeEnum) {
        viewModel.loadingUpdated().accept(true)
        screenNavigator.goToRegistration(formType.id, keycloakData)
    }
}
