/*
 * Gets, refreshes and registers Firebase Cloud Messaging push tokens by turning Firebase's Task
 * listeners and FcmManager's registration callback into suspending calls. getToken and
 * refreshToken both lock the same mutex and both end in requestToken. Before touching Firebase,
 * requestToken first waits in awaitFirebaseMessaging until FirebaseMessaging.getInstance stops
 * throwing. refreshToken deletes the current token before requesting a new one, and returns null
 * if deletion fails. saveToken waits for SDK initialization, then passes the raw string of an
 * FcmToken to the lazily resolved FcmManager and reports the outcome as a Boolean.
 */
package com.syrerex.companion.notifications.fcm

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.google.firebase.messaging.FirebaseMessaging
import com.syrerex.companion.notifications.PushToken
import com.syrerex.companion.notifications.PushTokenRepository
import com.syrerex.sdk.cloud.FcmManager
import com.syrerex.util.SdkInitializationRepository
import dagger.Lazy
import kotlin.coroutines.resume
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.suspendCancellableCoroutine

internal class FcmTokenRepository(
    private val initializationRepository: SdkInitializationRepository,
    private val fcmManager: Lazy<FcmManager>
) : PushTokenRepository {
    /**
     * Shared by getToken and refreshToken so a token request never interleaves with the
     * delete-then-request sequence.
     */
    private val mutex = Mutex()

    /**
     * Returns null if Firebase reports a failure, a successful task carries no result, or the
     * coroutine stops being active before Firebase is available.
     */
    override suspend fun getToken(): PushToken? = mutex.withLock { requestToken() }

    override suspend fun saveToken(token: PushToken): Boolean {
        // Wait for the SDK to be initialized before registering the token
        initializationRepository.awaitInitialized()

        // The cont.isActive checks inside the callback stop a late result from resuming a
        // continuation that was already cancelled.
        return suspendCancellableCoroutine { cont ->
            val tokenValue = (token as? FcmToken)?.value
            if (tokenValue == null) {
                logger.error { "Not a Firebase Cloud Messaging token: $token" }
                cont.resume(false)
            } else {
                // Dagger's Lazy creates FcmManager on the first get() call, so it is only built
                // once a valid token needs registering.
                fcmManager.get().registerToken(tokenValue, object : FcmManager.TokenRegistrationCallback {
                    override fun onRegistrationResult(
                        manager: FcmManager,
                        token: String,
                        result: FcmManager.TokenRegistrationCallback.Result
                    ) {
                        when {
                            cont.isActive -> {
                                when (result) {
                                    FcmManager.TokenRegistrationCallback.Result.SUCCESS -> {
                                        logger.debug { "Successfully registered token: $token" }
                                        cont.resume(true)
                                    }
                                    // Every non-success outcome maps to false, so a caller sees
                                    // the same result for a rejected token, a server error, a
                                    // timeout or a cancellation.
                                    FcmManager.TokenRegistrationCallback.Result.INVALID_TOKEN,
                                    FcmManager.TokenRegistrationCallback.Result.SERVER_ERROR,
                                    FcmManager.TokenRegistrationCallback.Result.TIMEOUT,
                                    FcmManager.TokenRegistrationCallback.Result.CANCELLED -> {
                                        logger.warn { "Unable to register token: $token ($result)" }
                                        cont.resume(false)
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    override suspend fun refreshToken(): PushToken? = mutex.withLock {
        // If awaitFirebaseMessaging returns null, the let block is skipped and refreshToken
        // returns null without deleting anything.
        awaitFirebaseMessaging()?.let { messaging ->
            val isDeletionSuccessful = suspendCancellableCoroutine<Boolean> { cont ->
                messaging.deleteToken().addOnCompleteListener { task ->
                    when {
                        cont.isActive -> {
                            cont.resume(
                                when {
                                    task.isSuccessful -> true
                                        .also { logger.debug { "[refreshLocalToken] Successfully deleted previous token" } }
                                    else -> false
                                        .also { logger.warn(task.exception) { "[refreshLocalToken] Failed to delete previous token" } }
                                }
                            )
                        }
                        else -> {
                            // The completion listener can still fire after the coroutine was
                            // cancelled. In that case it only logs, because the continuation must
                            // not be resumed.
                            logger.warn { "[refreshLocalToken] Cancelled" }
                        }
                    }
                }
            }
            // A new token is requested only after the old one was deleted successfully. Otherwise
            // the method returns null.
            if (currentCoroutineContext().isActive && isDeletionSuccessful) {
                logger.debug { "[refreshLocalToken] Getting new token ..." }
                // This calls requestToken directly rather than getToken, because this coroutine
                // already holds the mutex and a kotlinx Mutex is not reentrant.
                requestToken().also { logger.debug { "[refreshLocalToken] New token: $it" } }
            } else {
                logger.warn { "[refreshLocalToken] Cancelled or deletion of previous token failed" }
                null
            }
        }
    }

    /**
     * Retries every 200 ms while the coroutine is active. For example, if Firebase becomes ready
     * after 10 failed attempts, the caller has waited about 2 seconds.
     */
    private suspend fun awaitFirebaseMessaging(): FirebaseMessaging? {
        while (currentCoroutineContext().isActive) {
            // getInstance() throws until Firebase has been initialized
            try {
                return FirebaseMessaging.getInstance()
            } catch (e: IllegalStateException) {
                logger.verbose { "Firebase not yet initialized, pausing a few moments" }
                delay(200)
            }
        }
        return null
    }

    private suspend fun requestToken(): FcmToken? = awaitFirebaseMessaging()?.let { messaging ->
        suspendCancellableCoroutine<FcmToken?> { cont ->
            messaging.token.addOnCompleteListener { task ->
                when {
                    cont.isActive -> {
                        cont.resume(
                            when {
                                // A failed task's exception is logged and then dropped by let {
                                // null }, so callers only see null.
                                task.isSuccessful -> task.result?.let { FcmToken(it) }
                                    .also { logger.debug { "[requestToken] Success: $it" } }
                                else -> task.exception
                                    .also { logger.warn(it) { "[requestToken] Failed" } }
                                    .let { null }
                            }
                        )
                    }
                    else -> {
                        logger.warn { "[requestToken] Cancelled" }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * A single logger, shared by all instances, tags every message from this class.
         */
        private val logger: KmLog = logging("FcmTokenRepository")
    }
}
