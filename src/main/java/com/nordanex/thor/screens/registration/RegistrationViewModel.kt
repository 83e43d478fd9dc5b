package com.nordanex.thor.screens.registration

import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.dialog.AlertDialogData
import com.nordanex.thor.model.registration.RegistrationForm
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

@ScreenScope
class RegistrationViewModel @Inject constructor() {

    private val registrationStateRelay = BehaviorRelay.createDefault(RegistrationState())

    /** Starts with an empty dialog, which the screen skips. */
    private val dialogRelay = BehaviorRelay.createDefault(AlertDialogData("", null, null, null))

    fun registrationState(): Observable<RegistrationState> = registrationStateRelay

    fun registrationStateUpdated(): Consumer<RegistrationState> = registrationStateRelay

    /** The state as it is now, for changing a part of it. */
    val currentState: RegistrationState get() = registrationStateRelay.value!!

    fun dialog(): Observable<AlertDialogData> = dialogRelay

    fun dialogUpdated(): Consumer<AlertDialogData> = dialogRelay
}

/** The form (once loaded) and where the registration is. */
data class RegistrationState(
    val loading: Boolean = true,
    val formData: RegistrationForm? = null,
    val contractTypeFilter: Int = 0,
    val page: RegistrationFormPage = RegistrationFormPage.FORM
)

enum class RegistrationFormPage {
    FORM,
    SUCCESSFUL_FINISH
}
