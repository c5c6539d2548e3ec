/*
 * Stores a push token and its server-registration flag as two plain entries in the private
 * preferences file "fcm", without encryption; saveToken writes both, and read rebuilds the token
 * from them.
 */
package com.syrerex.sdk.cloud.storage

import android.content.Context
import com.syrerex.sdk.cloud.models.PushNotificationToken

private const val TOKEN_PREF_NAME: String = "token"
private const val ADDED_TO_SERVER_KEY_PREF_NAME: String =
    "added_to_server_successfully"

internal class FcmTokenStorage(context: Context) :
    SharedPreferencesStorage<PushNotificationToken>(
        context,
        "fcm"
    ), PushNotificationTokenStorage {

    fun saveToken(value: PushNotificationToken): Unit {
        // Both entries go into one editor, so apply commits them together.
        prefs
            .edit()
            .putString(TOKEN_PREF_NAME, value.token)
            .putBoolean(
                ADDED_TO_SERVER_KEY_PREF_NAME,
                value.addedToServerSuccessfully
            )
            .apply()
    }

    /**
     * Untyped entry point that casts to PushNotificationToken; any other type throws
     * ClassCastException.
     */
    fun store(value: Any) {
        saveToken(value as PushNotificationToken)
    }

    override fun read(): PushNotificationToken? {
        val token = prefs.getString(TOKEN_PREF_NAME, null)

        // The token alone decides whether a value exists; a stored token with no flag entry comes
        // back with addedToServerSuccessfully false.
        return if (token != null) {
            PushNotificationToken(
                token,
                prefs.getBoolean(ADDED_TO_SERVER_KEY_PREF_NAME, false)
            )
        } else {
            null
        }
    }
}
