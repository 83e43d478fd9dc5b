package com.nordanex.thor.screens.payment

import android.app.Activity
import android.content.Context

/** Told when the user asks to add a payment card (the wallet's add-card row). */
interface AddPaymentCardListener {
    fun onAddPaymentCardClicked(context: Context, activity: Activity)
}
