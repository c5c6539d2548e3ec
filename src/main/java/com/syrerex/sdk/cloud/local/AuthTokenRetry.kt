/*
 * Requests an authentication token from the appliance over the HMI messenger, retrying up to ten
 * times with a timeout that grows by five seconds per attempt. A successful response cancels the
 * caller's scope, and after ten unanswered attempts the function returns without cancelling it.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.messaging.MessengerResult
import com.syrerex.sdk.cloud.messaging.requestForResponse
import com.syrerex.sdk.cloud.unix.OutgoingUnixSocketMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.lighthousegames.logging.KmLogging

/**
 * Retries the authentication token request, with a growing timeout, until a response is
 * received or the attempts run out; cancels [scope] once a response arrives.
 */
internal suspend fun fetchAuthTokenWithRetry(
    controller: LocalApplianceController,
    scope: CoroutineScope,
) {
    val delaySeconds = 5
    val maxRetries = 10
    var retryAttempt = 0
    var tokenReceived = false

    while (retryAttempt < maxRetries) {
        if (tokenReceived) {
            scope.cancel()
            break
        }
        retryAttempt++
        val log = LocalApplianceController.LOG
        if (KmLogging.isLoggingDebug) {
            log.debug { "fetchAuthTokenWithRetry: retryAttempt:" + retryAttempt.toString() }
        }

        val result =
            with(controller) {
                // The timeout is retryAttempt * 5 * 1000 ms, so attempt 1 waits 5000 ms, attempt
                // 10 waits 50000 ms, and all ten together can take up to 275 seconds.
                hmiMessaging.requestForResponse<AuthTokenResponseMessage, Any, OutgoingUnixSocketMessage>(
                    request = OutgoingAuthTokenRequestMessage.toMessage(),
                    timeoutMillis = (retryAttempt * delaySeconds) * 1000L,
                )
            }

        // Any result other than Success leaves tokenReceived false, so the loop sends another
        // request.
        if (result is MessengerResult.Success) {
            scope.cancel()
            tokenReceived = true
        }
    }
}
