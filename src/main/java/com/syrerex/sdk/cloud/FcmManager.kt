package com.syrerex.sdk.cloud

import com.google.firebase.messaging.RemoteMessage

/**
 * Manager for Firebase Cloud Messaging operations.
 */
interface FcmManager {
    /**
     * Registers an FCM token with the cloud.
     *
     * Example usage:
     * ```
     * fcmManager.registerToken(fcmToken) { _, _, result ->
     *     when (result) {
     *         TokenRegistrationCallback.Result.SUCCESS -> {
     *             Log.i("PushRegistration", "Token registered successfully")
     *         }
     *         TokenRegistrationCallback.Result.INVALID_TOKEN -> {
     *             Log.w("PushRegistration", "FCM token rejected by cloud")
     *         }
     *         TokenRegistrationCallback.Result.SERVER_ERROR -> {
     *             Log.e("PushRegistration", "Server error")
     *         }
     *         TokenRegistrationCallback.Result.TIMEOUT -> {
     *             Log.e("PushRegistration", "Registration timed out")
     *         }
     *         TokenRegistrationCallback.Result.CANCELLED -> {
     *             Log.w("PushRegistration", "Registration was cancelled")
     *         }
     *     }
     * }
     * ```
     *
     * @param fcmToken The FCM token to register
     * @param callback Called when registration succeeds or fails
     */
    fun registerToken(
        fcmToken: String,
        callback: TokenRegistrationCallback? = null,
    )

    /**
     * Processes an FCM message received from Google Play Services.
     *
     * Call this from your FirebaseMessagingService's onMessageReceived.
     *
     * @param message The RemoteMessage from Google Play Services
     */
    fun handleMessage(message: RemoteMessage)

    /**
     * Callback for token registration results
     */
    fun interface TokenRegistrationCallback {
        /**
         * Called when token registration completes
         */
        fun onRegistrationResult(
            fcmManager: FcmManager,
            token: String,
            result: Result,
        )

        // Callers match on these constants. A `when` over Result, like the example above, must
        // cover every constant, so adding or renaming one breaks caller code that has no else
        // branch. The callback also receives the FcmManager and the token, so a single callback
        // instance can tell apart results for different managers or tokens. When registerToken is
        // called without a callback, no Result is reported.
        enum class Result {
            /**
             * Registration succeeded
             */
            SUCCESS,

            /**
             * FCM token invalid or rejected by cloud
             */
            INVALID_TOKEN,

            /**
             * Server error
             */
            SERVER_ERROR,

            /**
             * Registration timed out
             */
            TIMEOUT,

            /**
             * Registration was cancelled
             */
            CANCELLED,
        }
    }
}
