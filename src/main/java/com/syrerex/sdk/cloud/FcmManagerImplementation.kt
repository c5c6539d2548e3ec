/*
 * Registers the device's push token with a server and turns incoming push messages into appliance
 * notifications. registerToken saves the token as not yet accepted, looks up the companion ID on
 * the IO dispatcher, then calls updateServerRecord, which asks the server under a timeout and
 * saves the token as accepted only on SUCCESS; the outcome goes to the caller's callback. Only one
 * registration runs at a time, tracked in registerJob. handleMessage parses each message and
 * passes only well-formed ones to notificationSubject, which backs the notifications stream.
 */
package com.syrerex.sdk.cloud

import io.reactivex.rxjava3.subjects.PublishSubject
import com.google.firebase.messaging.RemoteMessage
import com.syrerex.sdk.cloud.FcmManager.TokenRegistrationCallback
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.di.SdkCoroutineScope
import com.syrerex.sdk.cloud.di.SdkJuneFcmServer
import com.syrerex.sdk.cloud.di.SdkSingleton
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.models.PushNotificationToken
import com.syrerex.sdk.cloud.notifications.ApplianceNotification
import com.syrerex.sdk.cloud.notifications.ApplianceNotifier
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.util.applianceId
import com.syrerex.sdk.cloud.util.toIncomingNotification
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.createScope
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

@SdkSingleton
internal class FcmManagerImplementation(
    @SdkJuneFcmServer private val server: Server,
    private val schedulerFactory: SchedulerFactory,
    private val registrationManager: RegistrationManager,
    private val sdkStorageRepository: SdkStorageRepository,
    @SdkCoroutineScope sdkCoroutineScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) : FcmManager, ApplianceNotifier {

    /**
     * A PublishSubject delivers only to current subscribers, so a notification handled before
     * anyone subscribes is not replayed.
     */
    private val notificationSubject: PublishSubject<ApplianceNotification> = PublishSubject.create()
    /**
     * Holds the scope of the registration in flight, or null once it has finished, so that
     * registerToken can cancel an earlier attempt.
     */
    private var registerJob: CoroutineScope? = null
    private val scope = createScope(sdkCoroutineScope)

    interface Server {

        suspend fun updateToken(
            companionId: String,
            newToken: String
        ): TokenRegistrationCallback.Result
    }

    /**
     * Waits for the server for the timeout converted to milliseconds, so a 10 second timeout gives
     * 10000. The timeout is caught here and returned as TIMEOUT, so the caller's
     * CancellationException handler does not report it as CANCELLED.
     */
    private suspend fun updateServerRecord(companionId: String, token: String): TokenRegistrationCallback.Result {
        return try {
            withTimeout(timeout.unit.toMillis(timeout.value)) {
                server.updateToken(
                    companionId,
                    token
                ).also { result ->
                    if (result == TokenRegistrationCallback.Result.SUCCESS)
                        // Only a SUCCESS result marks the token as accepted. Any other result
                        // leaves the unaccepted record that registerToken saved earlier.
                        sdkStorageRepository.savePushNotificationToken(
                            PushNotificationToken(
                                token = token,
                                addedToServerSuccessfully = true
                            )
                        )
                }
            }
        } catch (e: TimeoutCancellationException) {
            log.w { "$timeout timeout waiting for server" }
            TokenRegistrationCallback.Result.TIMEOUT
        }
    }

    override fun registerToken(token: String, callback: TokenRegistrationCallback?) {
        // A newer token replaces any registration still running, and the callback of the cancelled
        // one receives CANCELLED.
        registerJob?.cancel()
        val job = createScope(scope).also {
            registerJob = it
        }
        job.launch(dispatcherProvider.main) {
            try {
                val result = withContext(dispatcherProvider.io()) {
                    val companionId = registrationManager.companionIdSource(BtlePairingController.PairingRequest.CompanionType.ANDROID_APP)
                    // The token is saved before the server is contacted, so the latest token is
                    // stored even if the server call fails or is cancelled.
                    sdkStorageRepository.savePushNotificationToken(
                        PushNotificationToken(
                            token = token,
                            addedToServerSuccessfully = false
                        )
                    )
                    updateServerRecord(companionId, token)
                }
                // The callback runs on the main dispatcher after the IO work returns.
                callback?.onRegistrationResult(this@FcmManagerImplementation, token, result)
            } catch (e: CancellationException) {
                callback?.onRegistrationResult(this@FcmManagerImplementation, token, TokenRegistrationCallback.Result.CANCELLED)
            } catch (e: Throwable) {
                log.w { "Error registering token: $token" }
                callback?.onRegistrationResult(this@FcmManagerImplementation, token, TokenRegistrationCallback.Result.SERVER_ERROR)
            } finally {
                // Clears the field only if no newer registration has replaced it, so an older job
                // that finishes late does not drop the handle to the current one.
                if (registerJob === job) registerJob = null
            }
        }
    }

    override val notifications: Observable<ApplianceNotification>
        get() = notificationSubject

    override fun handleMessage(message: RemoteMessage) {
        log.d { "Handling notification from ${message.from}: ${message.data}" }
        // A message without an appliance ID is logged and dropped, and nothing is emitted for it.
        val applianceId = message.applianceId
        if (applianceId == null) {
            log.e { "No appliance ID in push payload: ${message.data}" }
            return
        } else {
            val incomingNotification = message.toIncomingNotification()
            // A null conversion means the payload could not be read. It is logged and not emitted.
            if (incomingNotification != null) {
                log.i { "[$applianceId] Successfully hydrated push payload: $incomingNotification" }
                notificationSubject.onNext(ApplianceNotification(applianceId, incomingNotification))
            } else {
                log.e { "[$applianceId] Unable to hydrate push payload to Notification (0x81) JOSL message: ${message.data}" }
            }
        }
    }
}
