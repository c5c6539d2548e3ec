/*
 * Runs the key exchange step of pairing an appliance over BLE and turns the outcome into a
 * PairingState. It creates one key pair, sets the message format version kept for this BLE address
 * to the latest one the app knows, then loops: it sends a PairingRequestMessage and waits up to 30
 * seconds for a pairing response or an error message. An UNSUPPORTED_MESSAGE_VERSION error with a
 * lower appliance version lowers the stored version and repeats the request. Every other outcome
 * ends the loop with Paired or Failed.
 */
package com.syrerex.companion.pairing.ble.actions

import android.content.Context
import org.lighthousegames.logging.logging
import com.syrerex.appliance.ApplianceModel
import com.syrerex.companion.CompanionInfoProvider
import com.syrerex.companion.messaging.BleMessenger
import com.syrerex.companion.pairing.ble.PairingData
import com.syrerex.companion.pairing.ble.PairingState
import com.syrerex.sdk.cloud.ble.ErrorType
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingErrorMessage
import com.syrerex.sdk.cloud.ble.IncomingPairingResponseMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.PairingRequestMessage
import com.syrerex.sdk.cloud.ble.PairingResponseStatus
import com.syrerex.sdk.cloud.messaging.MessengerUtils
import com.syrerex.sdk.cloud.messaging.unwrapOrNull
import com.syrerex.security.Cipher
import com.syrerex.util.toHexString
import com.syrerex.version.MessageFormatVersion
import com.syrerex.version.MutableMessageVersion
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Stateless between calls apart from its two dependencies, so one instance can serve any number of
 * pairing attempts; callers invoke it as a suspending function.
 */
internal class ExchangeKeysAction(
    private val cipher: Cipher,
    private val companionInfoProvider: CompanionInfoProvider,
) {

    companion object {
        private val logger = logging()
    }

    /**
     * Returns only from inside the loop, so the result is always Paired or Failed; the caller's
     * displayName is stored as the appliance name on success, and model and bleAddress are passed
     * through unchanged.
     */
    suspend operator fun invoke(
        context: Context,
        bleAddress: String,
        displayName: String,
        model: ApplianceModel,
        messenger: BleMessenger,
    ): PairingState {
        val companionInfo = companionInfoProvider.getCompanionInfo()

        // Created once, outside the loop, so every retried request carries the same public key and
        // the pair that goes into PairingData.Companion matches the key the appliance accepted.
        val privateKey = cipher.createKeyPair(Cipher.Platform.GRILL)
        val appliancePairedVersion = MutableMessageVersion.getOrCreate(context, bleAddress)
        // The stored version is overwritten with the latest version on every call, whatever an
        // earlier pairing left there.
        val messageVersionToTry = MessageFormatVersion.findLatest().value
        appliancePairedVersion.setVersion(messageVersionToTry)

        // Only the downgrade branch lets an iteration finish without returning, so each pass sends
        // the request again with the version it has just lowered.
        while (true) {
            // Sends PairingRequestMessage and waits for a pairing response or an error
            val messageToSend = PairingRequestMessage(
                messageVersion = appliancePairedVersion.version,
                companionId = companionInfo.idBytes,
                companionPublicKey = privateKey.publicKey,
                companionDisplayName = companionInfo.displayName,
            )

            // Other incoming message types are discarded until the response arrives
            val response = MessengerUtils.requestForResponse<IncomingBleMessage, OutgoingBleMessage, IncomingBleMessage>(
                send = { messenger.send(it) },
                receive = {
                    messenger.incomingMessages
                        .filter { it is IncomingPairingResponseMessage || it is IncomingErrorMessage }
                        .first()
                },
                request = messageToSend,
                timeoutMillis = 30_000L,
            ).unwrapOrNull()

            // A null result, such as no matching message within 30 seconds, goes to the else
            // branch and is reported as TIMED_OUT.
            if (response != null) {
                when (response) {
                    is IncomingErrorMessage -> {
                        // INVALID_APPLIANCE_STATE and UNKNOWN give up at once, without trying
                        // another version.
                        when (val errorType = response.errorType) {
                            // Fail pairing, appliance rejected pairing
                            ErrorType.INVALID_APPLIANCE_STATE,
                            ErrorType.UNKNOWN, -> {
                                val reason = PairingState.Failed.Reason.REJECTED_KEY_EXCHANGE
                                logger.w { "[$bleAddress] Appliance returned $errorType. Not pairing: $reason" }
                                return PairingState.Failed(reason)
                            }
                            ErrorType.UNSUPPORTED_MESSAGE_VERSION -> {
                                val applianceMsgVersion = response.applianceMsgVersion

                                when {
                                    // The appliance version is compared with the version in the
                                    // last request. For example, if the latest is 3 and the
                                    // appliance reports 2, the next request is sent with version
                                    // 2.
                                    applianceMsgVersion < appliancePairedVersion.version -> {
                                        // Result: do the whole process over again now using a lower message version
                                        logger.i { "[$bleAddress] Appliance message version ($applianceMsgVersion) is lower than what this app natively supports ($messageVersionToTry). Switching to the lower appliance message version." }
                                        // Because this branch needs a strictly lower version, the
                                        // loop cannot repeat forever: if the appliance reports 2
                                        // again after the downgrade, 2 < 2 fails, 2 > 3 fails, and
                                        // the else branch rejects.
                                        appliancePairedVersion.setVersion(applianceMsgVersion)
                                        // Do nothing else, looping will try again with the new message version
                                    }
                                    // Compared with the latest version, not the current one:
                                    // latest 3 and appliance 4 gives COMPANION_NEEDS_UPDATE, but
                                    // after a downgrade to 2 an appliance reporting 3 passes
                                    // neither test and lands in the else branch.
                                    applianceMsgVersion > messageVersionToTry -> {
                                        // Result: FAILED pairing attempt, you will just have to download a newer version of this app
                                        val reason = PairingState.Failed.Reason.COMPANION_NEEDS_UPDATE
                                        logger.w { "[$bleAddress] Appliance message version ($applianceMsgVersion) is higher than what this app natively supports ($messageVersionToTry). Not pairing: $reason" }
                                        return PairingState.Failed(reason)
                                    }
                                    else -> {
                                        // Result: FAILED pairing attempt, the appliance rejected a version it should support
                                        val reason = PairingState.Failed.Reason.REJECTED_KEY_EXCHANGE
                                        logger.e { "[$bleAddress] Appliance message version ($applianceMsgVersion) matches what this app natively supports ($messageVersionToTry), but appliance claims the message version is unsupported. This should have never happened, yet it did. Not pairing: $reason" }
                                        return PairingState.Failed(reason)
                                    }
                                }
                            }
                        }
                    }
                    is IncomingPairingResponseMessage -> {
                        when (response.status) {
                            // Only CONFIRMED yields Paired; the appliance ID bytes are hex-encoded
                            // for storage, and the appliance public key is taken from this
                            // response.
                            PairingResponseStatus.CONFIRMED -> {
                                // Keys exchanged successfully
                                val appliance = PairingData.Appliance(
                                    id = response.applianceId.toHexString(),
                                    displayName = displayName,
                                    publicKey = response.appliancePublicKey,
                                )

                                // The companion record uses the id from companionInfo, while the
                                // request sent idBytes; the key pair is the one whose public half
                                // went out in the request.
                                val companion = PairingData.Companion(
                                    id = companionInfo.id,
                                    displayName = companionInfo.displayName,
                                    keyPair = privateKey,
                                )

                                // Pairing successful
                                logger.i { "[$bleAddress] Successfully exchanged keys with appliance ID: ${appliance.id}" }
                                // isFake is always false here, as this result comes from a real
                                // exchange over the messenger.
                                return PairingState.Paired(
                                    bleAddress = bleAddress,
                                    model = model,
                                    applianceData = appliance,
                                    companionData = companion,
                                    isFake = false,
                                )
                            }
                            // An explicit rejection ends pairing with the same reason as the
                            // INVALID_APPLIANCE_STATE and UNKNOWN errors.
                            PairingResponseStatus.REJECTED -> {
                                // Fail pairing, appliance rejected pairing
                                val reason = PairingState.Failed.Reason.REJECTED_KEY_EXCHANGE
                                logger.w { "[$bleAddress] Appliance returned ${response.status}. Not pairing: $reason" }
                                return PairingState.Failed(reason)
                            }
                            // A timeout reported by the appliance maps to the same TIMED_OUT
                            // reason as getting no response at all, so callers cannot tell the two
                            // apart.
                            PairingResponseStatus.TIMED_OUT, -> {
                                val reason = PairingState.Failed.Reason.TIMED_OUT
                                logger.w { "[$bleAddress] Appliance returned ${response.status}. Not pairing: $reason" }
                                return PairingState.Failed(reason)
                            }
                        }
                    }
                    // The filter above lets no other message type through
                    else -> Unit
                }
            }
            else {
                // Fail pairing
                return PairingState.Failed(PairingState.Failed.Reason.TIMED_OUT)
            }
        }
    }
}
