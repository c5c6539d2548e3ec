/*
 * Performs the key-exchange step of BLE pairing. It sends a pairing request carrying the companion
 * id, the display name and the GALAXY platform public key, then waits up to 30 seconds for either
 * a pairing response or an error. The reply is mapped to a PairingState. The message version is
 * kept per BLE address in a MutableMessageVersion: it is reset to the app's latest version at the
 * start, and lowered whenever the appliance reports a lower supported version, after which the
 * request is resent. A confirmed response yields Paired with both sides' ids and keys, and every
 * other outcome that returns yields Failed with a reason.
 */
package com.zensaro.companion.pairing.ble.actions

import android.content.Context
import com.zensaro.appliance.ApplianceModel
import com.zensaro.companion.CompanionInfoProvider
import com.zensaro.companion.messaging.BleMessenger
import com.zensaro.companion.pairing.ble.PairingData
import com.zensaro.companion.pairing.ble.PairingState
import com.zensaro.sdk.cloud.ble.ErrorType
import com.zensaro.sdk.cloud.ble.IncomingErrorMessage
import com.zensaro.sdk.cloud.ble.IncomingPairingResponseMessage
import com.zensaro.sdk.cloud.ble.PairingRequestMessage
import com.zensaro.sdk.cloud.ble.PairingResponseStatus
import com.zensaro.sdk.cloud.messaging.MessengerUtils
import com.zensaro.sdk.cloud.messaging.successValueOrNull
import com.zensaro.security.Cipher
import com.zensaro.util.toHexString
import com.zensaro.version.MessageFormatVersion
import com.zensaro.version.MutableMessageVersion
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import my.LogFlags
import org.lighthousegames.logging.logging

/**
 * Keeps no state between calls; the cipher supplies the key pair and the provider supplies the
 * companion identity used in every request.
 */
class ExchangeKeysAction(
    private val cipher: Cipher,
    private val companionInfoProvider: CompanionInfoProvider,
) {
    companion object {
        private val log = logging()
    }

    @Suppress("LongMethod")
    suspend operator fun invoke(
        context: Context,
        bleAddress: String,
        displayName: String,
        model: ApplianceModel,
        messenger: BleMessenger,
    ): PairingState {
        // Fetched once before the loop, so every resent request carries the same companion
        // identity and the same public key.
        val companionInfo = companionInfoProvider.getCompanionInfo()
        val platformKeyPair = cipher.keyPairFor(Cipher.Platform.GALAXY)
        val messageVersion = MutableMessageVersion.getOrCreate(context, bleAddress)
        // The version this app supports natively; it stays fixed while messageVersion may be lowered
        val nativeMessageVersion = MessageFormatVersion.latest.version
        // Reset on each call, so a version lowered during an earlier pairing with the same address
        // is not the starting point.
        messageVersion.version = nativeMessageVersion

        // Each pass sends one request; only the version-lowering branch and the catch-all error
        // branch loop back, and every other branch falls through to the return.
        while (true) {
            val requestMessage = PairingRequestMessage(
                messageVersion.version,
                companionInfo.companionId,
                platformKeyPair.publicKey,
                companionInfo.displayName,
            )
            // Sends the request through messenger.send and waits for the first incoming message
            // that is a pairing response or an error, with a 30000 ms limit.
            val outgoingMessage = MessengerUtils.requestForResponse(
                messenger::send,
                {
                    messenger.incoming.filter { message ->
                        message is IncomingPairingResponseMessage || message is IncomingErrorMessage
                    }.first()
                },
                requestMessage,
                30000L,
            )

            // A non-success result becomes null, which the null branch below turns into a
            // TIMED_OUT failure.
            val response = outgoingMessage.successValueOrNull()

            val pairingState = when (response) {
                is IncomingErrorMessage -> when (response.errorType) {
                    ErrorType.INVALID_APPLIANCE_STATE,
                    ErrorType.UNKNOWN,
                    -> {
                        val reason = PairingState.Failed.Reason.REJECTED_KEY_EXCHANGE
                        if (LogFlags.isWarnLoggingEnabled) {
                            log.k(log.e(), "[$bleAddress] Appliance returned ${response.errorType}. Not pairing: $reason", null)
                        }
                        PairingState.Failed(reason)
                    }

                    ErrorType.UNSUPPORTED_MESSAGE_VERSION -> {
                        // The appliance's supported version is read from the error's sequence
                        // field.
                        val applianceSupportedMessageVersion = response.sequence
                        // Example: the current version is 3 and the appliance reports 2, so 2 < 3.
                        // The version becomes 2 and the request is resent. If the appliance again
                        // reports 2, it falls into the equal case and fails.
                        if (applianceSupportedMessageVersion < messageVersion.version) {
                            if (LogFlags.isInfoLoggingEnabled) {
                                log.g(log.e(), "[$bleAddress] Appliance message version ($applianceSupportedMessageVersion) is lower than what this app natively supports ($nativeMessageVersion). Switching to the lower appliance message version.")
                            }
                            messageVersion.version = applianceSupportedMessageVersion
                            continue
                        } else if (applianceSupportedMessageVersion > nativeMessageVersion) {
                            val reason = PairingState.Failed.Reason.COMPANION_NEEDS_UPDATE
                            if (LogFlags.isWarnLoggingEnabled) {
                                log.k(log.e(), "[$bleAddress] Appliance message version ($applianceSupportedMessageVersion) is higher than what this app natively supports ($nativeMessageVersion). Not pairing: $reason", null)
                            }
                            PairingState.Failed(reason)
                        } else {
                            val reason = PairingState.Failed.Reason.REJECTED_KEY_EXCHANGE
                            if (LogFlags.isErrorLoggingEnabled) {
                                log.d(log.e(), "[$bleAddress] Appliance message version ($applianceSupportedMessageVersion) matches what this app natively supports ($nativeMessageVersion), but appliance claims the message version is unsupported. This should have never happened, yet it did. Not pairing: $reason", null)
                            }
                            PairingState.Failed(reason)
                        }
                    }

                    // Any other error: send the pairing request again
                    else -> continue
                }

                null -> {
                    PairingState.Failed(PairingState.Failed.Reason.TIMED_OUT)
                }

                else -> when ((response as IncomingPairingResponseMessage).status) {
                    PairingResponseStatus.CONFIRMED -> {
                        // The appliance id bytes are stored as a hex string, and the display name
                        // comes from the caller, not from the appliance.
                        val appliance = PairingData.Appliance(
                            id = response.applianceId.toHexString(),
                            displayName = displayName,
                            publicKey = response.appliancePublicKey,
                        )
                        // The key pair stored here is the same one whose public key was sent in
                        // the request.
                        val companion = PairingData.Companion(
                            id = companionInfo.id,
                            displayName = companionInfo.displayName,
                            platformKeyPair = platformKeyPair,
                        )
                        if (LogFlags.isInfoLoggingEnabled) {
                            log.g(log.e(), "[$bleAddress] Successfully exchanged keys with appliance ID: ${appliance.id}")
                        }
                        PairingState.Paired(bleAddress, model, appliance, companion, false)
                    }

                    PairingResponseStatus.REJECTED -> {
                        val reason = PairingState.Failed.Reason.REJECTED_KEY_EXCHANGE
                        if (LogFlags.isWarnLoggingEnabled) {
                            log.k(log.e(), "[$bleAddress] Appliance returned ${response.status}. Not pairing: $reason", null)
                        }
                        PairingState.Failed(reason)
                    }

                    PairingResponseStatus.TIMED_OUT -> {
                        val reason = PairingState.Failed.Reason.TIMED_OUT
                        if (LogFlags.isWarnLoggingEnabled) {
                            log.k(log.e(), "[$bleAddress] Appliance returned ${response.status}. Not pairing: $reason", null)
                        }
                        PairingState.Failed(reason)
                    }
                }
            }

            // Reached by every branch that did not continue, ending the loop with that state.
            return pairingState
        }
    }
}
