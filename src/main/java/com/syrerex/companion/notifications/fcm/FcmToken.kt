package com.syrerex.companion.notifications.fcm

import com.syrerex.companion.notifications.PushToken

/**
 * A Firebase Cloud Messaging registration token.
 */
data class FcmToken(val value: String) : PushToken
