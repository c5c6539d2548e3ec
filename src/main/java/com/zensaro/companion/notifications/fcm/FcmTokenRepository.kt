/*
 * Bridges two callback APIs to suspend functions: registerToken sends an FcmToken's string to
 * FcmManager and reports success as a Boolean, and getLocalToken reads this device's Firebase
 * Cloud Messaging token. Both check continuation.isActive before resuming, so a callback arriving
 * after cancellation is ignored.
 */
package com.zensaro.companion.notifications.fcm

import com.google.firebase.messaging.FirebaseMessaging
import com.zensaro.companion.notifications.PushToken
import com.zensaro.companion.notifications.PushTokenRepository
import com.zensaro.sdk.cloud.FcmManager
import com.zensaro.util.SdkInitializationRepository
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import oq.a_2
import org.lighthousegames.logging.logging

/**
 * Facilitates registering tokens and loading the local token from Google FCM.
 */
class FcmTokenRepository(
    private val initializationRepository: SdkInitializationRepository,
    private val fcmManager: a_2<FcmManager>,
) : PushTokenRepository {

    companion object {
        private val log = logging("FcmTokenRepository")
    }

    override suspend fun registerToken(token: PushToken): Boolean {
        // The SDK is initialized before fcmManager is used, even when the token is later rejected.
        initializationRepository.initialize()

        return suspendCancellableCoroutine { continuation ->
            val fcmToken = token as? FcmToken

            // The safe cast gives null for any other PushToken type, which leads to the warn
            // branch and a false result.
            val tokenString = fcmToken?.getToken()

            if (tokenString != null) {
                // The coroutine stays suspended until onRegistrationResult fires; get() is called
                // anew for each registration.
                fcmManager.get().registerToken(
                    token = tokenString,
                    callback = object : FcmManager.TokenRegistrationCallback {
                        override fun onRegistrationResult(
                            manager: FcmManager,
                            token: String,
                            result: FcmManager.TokenRegistrationCallback.Result,
                        ) {
                            // Once the caller has been cancelled, the result is dropped rather
                            // than resumed.
                            if (continuation.isActive) {
                                when (result) {
                                    FcmManager.TokenRegistrationCallback.Result.SUCCESS -> {
                                        log.debug { "Successfully registered token: $token" }
                                        continuation.resume(true)
                                    }

                                    // All four failure results are handled alike: logged and
                                    // reported as false, with no retry.
                                    FcmManager.TokenRegistrationCallback.Result.CANCELLED,
                                    FcmManager.TokenRegistrationCallback.Result.TIMEOUT,
                                    FcmManager.TokenRegistrationCallback.Result.SERVER_ERROR,
                                    FcmManager.TokenRegistrationCallback.Result.INVALID_TOKEN,
                                    -> {
                                        log.error { "Unable to register token: $token ($result)" }
                                        continuation.resume(false)
                                    }
                                }
                            }
                        }
                    },
                )
            } else {
                log.warn { "Not a Firebase Cloud Messaging token: $token" }
                continuation.resume(false)
            }
        }
    }

    /**
     * Returns null when the Firebase task fails or yields no string; otherwise it wraps the string
     * in an FcmToken.
     */
    override suspend fun getLocalToken(): PushToken? = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (continuation.isActive) {
                if (task.isSuccessful) {
                    continuation.resume(task.result?.let {
                        FcmToken(it)
                    })
                } else {
                    continuation.resume(null)
                }
            }
        }
    }
}
