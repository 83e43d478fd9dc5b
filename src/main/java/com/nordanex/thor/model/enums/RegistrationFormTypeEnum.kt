package com.nordanex.thor.model.enums

/**
 * The forms the backend defines: registering as a subscriber, registering to charge ad hoc, and the
 * user's profile.
 */
enum class RegistrationFormTypeEnum(val id: Int) {
    SUBSCRIBER(1),
    AD_HOC(2),
    PROFILE(3);

    companion object {
        fun fromId(id: Int): RegistrationFormTypeEnum = values().first { it.id == id }
    }
}
