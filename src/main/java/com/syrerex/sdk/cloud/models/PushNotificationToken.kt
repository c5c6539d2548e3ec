/*
 * Pairs a push notification token with whether server registration succeeded.
 */
package com.syrerex.sdk.cloud.models

data class PushNotificationToken(
    val token: String,
    val addedToServerSuccessfully: Boolean,
)
