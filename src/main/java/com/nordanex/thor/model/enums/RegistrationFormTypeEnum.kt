package com.nordanex.thor.model.enums

enum class RegistrationFormTypeEnum(val id: Int) {
    REGISTRATION(1),
    PROFILE(2)
}
