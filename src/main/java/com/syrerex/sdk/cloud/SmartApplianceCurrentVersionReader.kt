/*
 * Reads the appliance's software revision over BLE by sending a ReadSoftwareRevisionMessage and
 * waiting up to 30 seconds for the reply. The send goes through the appliance messenger, and the
 * wait goes through a SmartApplianceSoftwareRevisionAwaiter on that same messenger;
 * MessengerUtils.requestForResponse coordinates the two. A response timeout or a failed send ends
 * in an exception, and a success returns the revision string.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.ReadSoftwareRevisionMessage
import com.syrerex.sdk.cloud.messaging.MessengerResult
import com.syrerex.sdk.cloud.messaging.MessengerUtils
import com.syrerex.sdk.cloud.messaging.Timeout
import com.syrerex.sdk.cloud.util.Logr
import java.util.concurrent.TimeoutException

internal class SmartApplianceCurrentVersionReader(
    private val appliance: SmartAppliance
) {

    /**
     * The attempt number is zero-based, and the log adds one, so attempt 0 logs as "Attempt 1".
     */
    suspend fun read(attempt: Int): String {
        val timeoutMs = 30_000L
        Logr.logInfo(
            TAG,
            "[${appliance.pairing.id}] Attempt ${attempt + 1}: Reading appliance version to establish secure connection"
        )

        val messenger = appliance.messenger
        val request = ReadSoftwareRevisionMessage()
        val sender = messenger::send
        val receiver = SmartApplianceSoftwareRevisionAwaiter(messenger)

        // The awaiter is passed as a function reference. The result is a MessengerResult that the
        // when below handles exhaustively without an else branch.
        val result = MessengerUtils.requestForResponse<IncomingBleMessage, OutgoingBleMessage, IncomingSoftwareRevisionMessage>(sender, receiver::await, request, timeoutMs)
        return when (result) {
            MessengerResult.ResponseTimeout -> {
                throw TimeoutException(
                    "Timed out waiting $timeoutMs ms for response type " +
                        "${IncomingSoftwareRevisionMessage::class.java.canonicalName}, request = $request"
                )
            }
            is MessengerResult.SendFailed -> {
                val errorText = "Failed to send $request for response type " +
                    "${IncomingSoftwareRevisionMessage::class.java.canonicalName}, delivery = ${result.delivery}"
                // A send failure whose delivery is a Timeout becomes a TimeoutException, the same
                // type thrown for a response timeout; any other delivery becomes a plain
                // Exception.
                throw if (result.delivery is Timeout) TimeoutException(errorText) else Exception(errorText)
            }
            is MessengerResult.Success -> (result.response as IncomingSoftwareRevisionMessage).softwareRevision
        }
    }

    companion object {
        private const val TAG = "SmartAppliance"
    }
}
