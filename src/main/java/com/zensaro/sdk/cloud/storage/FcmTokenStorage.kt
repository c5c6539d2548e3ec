/*
 * Stores a push token and its server-registration flag as two plain, unencrypted entries in the
 * "fcm" preferences file. saveToken writes both entries in one edit committed asynchronously by
 * apply. read rebuilds a PushNotificationToken only when the token string exists.
 */
package com.zensaro.sdk.cloud.storage

import android.content.Context
import com.zensaro.sdk.cloud.models.PushNotificationToken

private const val fcmTokenKey = "token"
private const val addedToServerSuccessfullyKey = "added_to_server_successfully"

internal class FcmTokenStorage(context: Context) : SharedPreferencesStorage<PushNotificationToken>(context, "fcm"),
    PushNotificationTokenStorage {

    override fun read(): PushNotificationToken? {
        val notificationToken = preferences.getString(fcmTokenKey, null)

        // A missing token gives null even if a flag is stored. A missing flag defaults to false,
        // so a token saved without the flag reads as not yet added to the server.
        return if (notificationToken == null) {
            null
        } else {
            PushNotificationToken(
                token = notificationToken,
                addedToServerSuccessfully = preferences.getBoolean(addedToServerSuccessfullyKey, false)
            )
        }
    }

    fun saveToken(value: PushNotificationToken) {
        preferences.edit()
            .putString(fcmTokenKey, value.token)
            .putBoolean(addedToServerSuccessfullyKey, value.addedToServerSuccessfully)
            .apply()
    }

    /**
     * Casts without checking the type, so any argument that is not a PushNotificationToken throws
     * ClassCastException.
     */
    fun store(value: Any) {
        saveToken(value as PushNotificationToken)
    }
}
