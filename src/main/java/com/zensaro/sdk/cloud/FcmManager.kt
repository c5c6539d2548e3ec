package com.zensaro.sdk.cloud

import com.google.firebase.messaging.RemoteMessage
import com.zensaro.sdk.cloud.notifications.SdkJuneNotification

/*
 * Handles the parsing and processing of Firebase Cloud Messages (FCM).
 */
interface FcmManager {

    /*
     * Converts a {@link RemoteMessage} into an SdkJuneNotification.
     */
    fun toNotification(message: RemoteMessage): SdkJuneNotification

    /*
     * Updates the token used for FCM cloud messaging.
     *
     * Optionally attach a TokenRegistrationCallback to receive responses specific to this token registration.
     */
    fun registerToken(
        token: String,
        responseCallback: TokenRegistrationCallback? = null,
    )

    /**
     * Callback and result enum for token registration.
     */
    interface TokenRegistrationCallback {

        // The manager and token are passed back so that one callback shared by several
        // registrations can tell which token the result is for.
        fun onRegistrationResult(
            fcmManager: FcmManager,
            token: String,
            result: Result,
        )

        // Each registration attempt reports exactly one of these values.
        enum class Result {
            SUCCESS,
            INVALID_TOKEN,
            SERVER_ERROR,
            TIMEOUT,
            CANCELLED,
        }
    }
}
