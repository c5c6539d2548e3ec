/*
 * Fetches the appliance capabilities with retries. Each attempt sends a
 * FetchApplianceCapabilitiesMessage through the controller's messenger and uses
 * MessengerUtils.requestForResponse to wait, for that attempt's delay, for the reply. The loop
 * stops on the first Success, after maxAttempts attempts, or once the scope is cancelled. Timeouts
 * and send failures only log a warning. Nothing is returned, so callers cannot tell success apart
 * from running out of attempts.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.ble.FetchApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.messaging.MessengerResult
import com.syrerex.sdk.cloud.messaging.MessengerUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import org.lighthousegames.logging.KmLogging

/**
 * Requests the appliance capabilities, retrying after a timeout or failed send until a response
 * arrives, the attempts run out or the scope is no longer active.
 */
internal class FetchApplianceCapabilitiesRetryLambda(
    private val maxAttempts: Int,
    private val delayFor: (attempt: Int) -> Long,
    private val controller: JOSLMessagingController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val log = JOSLMessagingController.log
        var attempt = 0
        var capabilitiesReceived = false

        // With maxAttempts 3, attempts 1, 2 and 3 run unless one succeeds, and a maxAttempts of 0
        // or less runs none.
        while (coroutineScope.isActive && !capabilitiesReceived && attempt < this.maxAttempts) {
            attempt++
            val waitTime: Long = delayFor(attempt)
            val logLine = "[${controller.applianceId}] [fetchApplianceCapabilitiesWithRetry] [Attempt $attempt of $maxAttempts]"
            if (KmLogging.isLoggingDebug) {
                log.debug { "$logLine Fetching ..." }
            }

            // The messenger is read from the controller again on every attempt rather than
            // captured once.
            val messenger = controller.messenger
            val result: MessengerResult<IncomingApplianceCapabilitiesMessage> =
                MessengerUtils.requestForResponse<IncomingBleMessage, OutgoingBleMessage, IncomingApplianceCapabilitiesMessage>(
                    { request -> messenger.send(request) },
                    FetchApplianceCapabilitiesResponseLambda(messenger),
                    FetchApplianceCapabilitiesMessage(controller.messageVersion.version),
                    waitTime
                )

            // Checking the scope again after the wait means a result that arrives after
            // cancellation is neither logged nor counted.
            if (coroutineScope.isActive) {
                when (result) {
                    MessengerResult.ResponseTimeout, is MessengerResult.SendFailed -> {
                        if (KmLogging.isLoggingWarning) {
                            log.warn { "$logLine Error: $result" }
                        }
                    }
                    is MessengerResult.Success -> {
                        if (KmLogging.isLoggingInfo) {
                            log.info { "$logLine Success: ${result.response}" }
                        }
                        // The flag ends the loop at its next check, and the loop adds no pause
                        // between attempts beyond the wait inside the request.
                        capabilitiesReceived = true
                    }
                }
            } else {
                if (KmLogging.isLoggingDebug) {
                    log.debug { "$logLine Job no longer active, exiting ..." }
                }
            }
        }
    }
}
