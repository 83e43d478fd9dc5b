package com.nordanex.thor.screens.profile

import com.nordanex.thor.model.schemes.registration.RegistrationFormRowScheme
import com.nordanex.thor.model.user.UserProfile

/** The signed-in user's profile as the backend gives it. */
typealias Autorisation = UserProfile

data class ProfileState(
    val isLoading: Boolean = false,
    val form: List<RegistrationFormRowScheme>? = null,
    val authorization: Autorisation? = null,
    val age: Int = 0,
    val editMode: Boolean = false,
    val userMessage: Int? = null,
    val isGroupPayer: Boolean = false,
    val contractTypeFilter: Int = 0
) {
    /** The profile form's values, in the form's data object shape. */
    val data: Map<String, Any>? get() = authorization?.data
}
