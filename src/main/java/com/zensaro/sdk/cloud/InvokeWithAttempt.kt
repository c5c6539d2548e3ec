/*
 * Reads the appliance software revision before a secure handshake and turns every outcome other
 * than success into an exception. MessengerUtils.sendForResponse is given both the send and the
 * wait for the first IncomingSoftwareRevisionMessage, with a 30-second limit.
 */
package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.zensaro.sdk.cloud.ble.ReadSoftwareRevisionMessage
import com.zensaro.sdk.cloud.messaging.MessengerResult
import com.zensaro.sdk.cloud.messaging.MessengerUtils
import com.zensaro.sdk.cloud.messaging.Timeout
import com.zensaro.sdk.cloud.util.Logr
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.rx2.awaitFirst

internal suspend fun SaberController.readVersionForSecurityHandshake(attempt: Int): String {
    val timeoutMs: Long = 30000
    // attempt is zero-based in this message, so attempt 0 is logged as Attempt 1.
    Logr.logInfo("SaberController", "[${pairing.id}] Attempt ${attempt + 1}: Reading appliance version to establish secure connection")

    val messenger = saberMessenger
    val request = ReadSoftwareRevisionMessage()
    // Send the request and wait for the first matching reply
    val result = MessengerUtils.sendForResponse(
        { outgoing -> messenger.send(outgoing) },
        { messenger.incomingMessagesObservable.ofType(IncomingSoftwareRevisionMessage::class.java).awaitFirst() },
        request,
        timeoutMs
    )
    // A reply timeout and a send whose delivery is Timeout both throw TimeoutException, so a
    // caller can tell them apart from other send failures, which throw a plain Exception.
    return when (result) {
        MessengerResult.ResponseTimeout -> {
            throw TimeoutException("Timed out waiting $timeoutMs ms for response type ${IncomingSoftwareRevisionMessage::class.java.canonicalName}, request = $request")
        }
        is MessengerResult.SendFailed -> {
            val message =
                "Failed to send $request for response type ${IncomingSoftwareRevisionMessage::class.java.canonicalName}, delivery = ${result.delivery}"
            if (result.delivery is Timeout) {
                throw TimeoutException(message)
            } else {
                throw Exception(message)
            }
        }
        is MessengerResult.Success -> {
            (result.response as IncomingSoftwareRevisionMessage).softwareRevision
        }
    }
}
