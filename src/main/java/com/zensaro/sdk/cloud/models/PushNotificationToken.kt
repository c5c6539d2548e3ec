/*
 * Pairs a push token with whether adding it to the server succeeded.
 */
package com.zensaro.sdk.cloud.models

data class PushNotificationToken(
        val token: String,
        val addedToServerSuccessfully: Boolean)
