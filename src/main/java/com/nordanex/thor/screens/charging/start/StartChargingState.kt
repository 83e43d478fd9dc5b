package com.nordanex.thor.screens.charging.start

import androidx.annotation.StringRes
import com.nordanex.thor.model.user.AccountStatus

/**
 * A state of the start-charging screen: an error shows errorRes translated (else errorMessage) as
 * its title and errorMessage below it; an insufficient balance carries the account to top up.
 */
data class StartChargingState(
    val state: StartChargingStateEnum,
    val infoMessage: String? = null,
    @StringRes val errorRes: Int? = null,
    val errorMessage: String? = null,
    val accountStatus: AccountStatus? = null
)
