package com.nordanex.thor.notifications

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives the app's push messages: a data message goes to the app in front as the local
 * broadcast that MainActivity shows as a sheet.
 */
class MessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val data = Bundle()
        message.data.forEach { (key, value) -> data.putString(key, value) }
        // A message's data are texts; the coupon flag is read as a boolean.
        data.putBoolean(COUPON_NOTIFICATION, message.data[COUPON_NOTIFICATION].toBoolean())
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent("showNotificationIntent").putExtra(NotificationData.DATA.key, data))
    }

    private companion object {
        const val COUPON_NOTIFICATION = "CouponNotification"
    }
}
