/*
 * Runs the key-exchange step of pairing with an appliance over BLE. It creates a fresh key pair
 * for the companion, sends the public half with the companion's id and display name, and waits up
 * to sixty seconds for the appliance's reply. The reply becomes a PairingState: Paired, holding
 * both sides' ids and keys, or Failed with a reason. Before the request is built, the message
 * version stored for the BLE address is set to the latest format, so the request carries that
 * version.
 */
package com.syrerex.companion.pairing.ble.actions

import android.content.Context
import org.lighthousegames.logging.logging
import com.syrerex.appliance.ApplianceModel
import com.syrerex.companion.CompanionInfoProvider
import com.syrerex.companion.messaging.BleMessenger
import com.syrerex.companion.pairing.ble.PairingData
import com.syrerex.companion.pairing.ble.PairingState
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingErrorMessage
import com.syrerex.sdk.cloud.ble.IncomingPairingResponseMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.PairingRequestMessage
import com.syrerex.sdk.cloud.ble.PairingResponseStatus
import com.syrerex.sdk.cloud.messaging.MessengerUtils
import com.syrerex.sdk.cloud.messaging.unwrapOrNull
import com.syrerex.sdk.cloud.security.silabs.KeyUtils
import com.syrerex.security.KeyPair
import com.syrerex.util.toHexString
import com.syrerex.version.MessageFormatVersion
import com.syrerex.version.MutableMessageVersion
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlin.time.Duration.Companion.seconds

internal class ExchangeKeysForSiLabsAction(
    private val companionInfoProvider: CompanionInfoProvider,
) {
    private val logger = logging()

    /**
     * Suspends until the appliance answers or the wait ends. Only a CONFIRMED pairing response
     * yields Paired; every other outcome yields Failed.
     */
    public suspend operator fun invoke(
        context: Context,
        bleAddress: String,
        displayName: String,
        model: ApplianceModel,
        messenger: BleMessenger,
    ): PairingState {
        logger.d { "invoke" }

        val companion = companionInfoProvider.getCompanionInfo()

        // A new key pair is made on each call, and its private half leaves this method only inside
        // a Paired state.
        val companionSiLabsKeyPair = KeyUtils.generateKeyPair2()

        // The stored version for this address is overwritten with the latest format rather than
        // negotiated, and the request below reads it back.
        val pairingRequestMessageVersion = MutableMessageVersion.getOrCreate(context, bleAddress).apply {
            setVersion(MessageFormatVersion.findLatest().value)
        }

        // Kept so the Paired state stores the same encoding of the public key that the request
        // sends.
        val encodedPublicKey = KeyUtils.encodePublicKey(companionSiLabsKeyPair.public)

        val pairingRequest = PairingRequestMessage(
            messageVersion = pairingRequestMessageVersion.version,
            companionId = companion.idBytes,
            companionPublicKey = KeyUtils.encodePublicKey(companionSiLabsKeyPair.public),
            companionDisplayName = companion.displayName,
        )

        logger.d { "sending pairingRequest: ${pairingRequest.payloadBytes().toHexString()}" }

        // Waits for either a pairing response or an error message from the appliance
        val pairingResponseResult = MessengerUtils.requestForResponse<IncomingBleMessage, OutgoingBleMessage, IncomingBleMessage>(
            send = messenger::send,
            receive = { messenger.incomingMessages.filter { it is IncomingPairingResponseMessage || it is IncomingErrorMessage }.first() },
            request = pairingRequest,
            timeoutMillis = 60.seconds.inWholeMilliseconds,
        )

        // A missing message is reported as TIMED_OUT below, with no log line.
        val pairingResponseMessage: IncomingBleMessage? = pairingResponseResult.unwrapOrNull()

        if (pairingResponseMessage == null) {
            val reason = PairingState.Failed.Reason.TIMED_OUT
            return PairingState.Failed(reason)
        }

        // An IncomingErrorMessage passes the receive filter but becomes null here, so it ends in
        // CONNECTION_FAILED.
        val pairingResponse = pairingResponseMessage as? IncomingPairingResponseMessage
        logger.d { "pairingResponse: $pairingResponse" }

        val status = pairingResponse?.status

        // Both checks are needed, because a pairing response without a status falls through to
        // CONNECTION_FAILED just like an error message.
        if (pairingResponse != null && status != null) {
            return when (status) {
                PairingResponseStatus.CONFIRMED -> {
                    // The appliance id is stored as hex text of the response bytes, while the
                    // display name comes from the caller rather than from the appliance.
                    PairingState.Paired(
                        bleAddress = bleAddress,
                        model = model,
                        applianceData = PairingData.Appliance(
                            id = pairingResponse.applianceId.toHexString(),
                            displayName = displayName,
                            publicKey = pairingResponse.appliancePublicKey,
                        ),
                        companionData = PairingData.Companion(
                            id = companion.id,
                            displayName = companion.displayName,
                            keyPair = KeyPair(
                                publicKey = encodedPublicKey,
                                privateKey = KeyUtils.encodePrivateKey(companionSiLabsKeyPair.private),
                            )
                        ),
                        isFake = false,
                    ).also { logger.i { "[$bleAddress] Successfully exchanged keys with appliance ID: ${it.applianceData.id}" } }
                }
                PairingResponseStatus.REJECTED -> {
                    val reason = PairingState.Failed.Reason.REJECTED_KEY_EXCHANGE
                    PairingState.Failed(reason).also { logger.w { "[$bleAddress] Appliance returned $status. Not pairing: $reason" } }
                }
                // A timeout reported by the appliance maps to the same reason as getting no reply
                // within the sixty seconds.
                PairingResponseStatus.TIMED_OUT -> {
                    val reason = PairingState.Failed.Reason.TIMED_OUT
                    PairingState.Failed(reason).also { logger.w { "[$bleAddress] Appliance returned $status. Not pairing: $reason" } }
                }
            }
        }

        // Reached for an error message or for a pairing response with a null status, and the log
        // shows the whole message.
        val reason = PairingState.Failed.Reason.CONNECTION_FAILED
        return PairingState.Failed(reason).also { logger.w { "[$bleAddress] Appliance returned $pairingResponseMessage. Not pairing: $reason" } }
    }

    public companion object
}
