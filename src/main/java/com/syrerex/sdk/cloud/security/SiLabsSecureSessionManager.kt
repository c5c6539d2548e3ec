/*
 * Runs the BLE secure session with one appliance as a flow of SecureSession states. Incoming
 * messenger messages are mapped to states, merged with a starting state, deduplicated and switched
 * with flatMapLatest, so only the newest state's work runs. Handshaking repeats a greeting,
 * Successful opens the encrypted session from stored pairing keys, and PairingRequired or None
 * close it. The messenger's started flag follows each open and close done here. Nothing happens
 * until start() is collected, and when collection ends the session and the locator's entry for
 * this address are closed.
 */
package com.syrerex.sdk.cloud.security

import org.lighthousegames.logging.logging
import com.zensaro.sdk.cloud.security.BleEncryptor
import com.zensaro.sdk.cloud.security.BleEncryptorLocator
import com.zensaro.sdk.cloud.security.JoslSecureResult
import com.syrerex.sdk.cloud.ApplianceMessenger
import com.syrerex.sdk.cloud.BtlePairingController
import com.syrerex.sdk.cloud.ble.IncomingHandshakeRequiredMessage
import com.syrerex.sdk.cloud.ble.IncomingHandshakeSuccessMessage
import com.syrerex.sdk.cloud.ble.IncomingPairingRequiredMessage
import com.syrerex.sdk.cloud.ble.InvalidIncomingBleMessage
import com.syrerex.sdk.cloud.ble.SequencedMessage
import com.syrerex.sdk.cloud.ble.SiLabsHandshakeGreetingMessage
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.util.hexToBytes
import com.syrerex.util.toHexString
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class SiLabsSecureSessionManager(
    private val applianceBleAddress: String,
    private val companionId: String,
    private val messenger: ApplianceMessenger,
    private val storage: SdkStorageRepository,
    private val locator: BleEncryptorLocator,
) {

    /**
     * Prefixes every log line so output from several appliances can be told apart.
     */
    private val logPrefix = "[$applianceBleAddress]"
    private val restartSignal = MutableSharedFlow<SecureSession>()

    /**
     * Maps messages to states and drops all other messages, so only state-changing messages reach
     * start(). A handshake success carries its sequence number as the Successful value, and
     * start() later uses that value as the message version for any new greeting.
     */
    private val sessionStates = messenger.messageFlow
        // NOTE: decryption failures do not close the session here; the secure session is closed
        // when the handshake greeting is sent and when pairing is required
        .mapNotNull { message ->
            val nextState = when (message) {
                is IncomingHandshakeRequiredMessage,
                InvalidIncomingBleMessage.DecryptionInvalidBleMessage -> SecureSession.Handshaking

                is IncomingPairingRequiredMessage -> SecureSession.PairingRequired

                // NOTE: the secure session itself is started in start() when this state is handled
                is IncomingHandshakeSuccessMessage -> SecureSession.Successful(message.sequenceNumber.toInt())

                else -> null
            }

            // Only state-changing messages are logged, which keeps ordinary traffic out of the
            // info log.
            if (nextState != null) {
                log.info {
                    // Only sequenced messages have a number to show; for others the label stays
                    // empty.
                    val sequence = (message as? SequencedMessage)?.sequenceNumber
                    val sequenceLabel = if (sequence != null) " (sequence = $sequence)" else ""
                    "$logPrefix Received message: ${message.commandName}$sequenceLabel"
                }
            }
            nextState
        }

    /**
     * Clears the messenger's started flag before closing, so it is cleared even when the close
     * fails. A failed close is only logged and never thrown.
     */
    private fun closeSecureSession() {
        messenger.started = false

        val encryptor = locator.getEncryptor(applianceBleAddress, BleEncryptor.EncryptorType.SiLabs)
        val result: JoslSecureResult = encryptor.closeSession()
        if (result == JoslSecureResult.SUCCESS) {
            log.verbose { "$logPrefix Closed BLE secure session" }
        } else {
            log.error { "$logPrefix Unable to close BLE secure session ($result)" }
        }
    }

    /**
     * Each greeting first tears down any open session, so the appliance and this side start the
     * handshake from a closed state.
     */
    private suspend fun sendHandshakeGreeting(messageVersion: Int) {
        closeSecureSession()

        log.info {
            "$logPrefix Sending Handshake Greeting with companion ID $companionId and " +
                    "sdk message version $messageVersion"
        }
        messenger.send(
            SiLabsHandshakeGreetingMessage(
                messageVersion,
                companionId
            )
        )
    }

    /**
     * Emits Handshaking at once so the collector sees the state before the first greeting goes
     * out. It then sends a greeting every 10 seconds until flatMapLatest cancels the loop because
     * a new state arrived.
     */
    private fun startHandshakeLoop(messageVersion: Int) = channelFlow {
        trySend(SecureSession.Handshaking)

        // the greeting is resent every 10 seconds while the flow is active; a handshake success
        // message moves the session to Successful, which cancels this loop in start()
        if (!isActive) return@channelFlow
        // For example, with no reply, greetings go out at 0 s, 10 s, 20 s and so on, each one
        // closing the session again.
        sendHandshakeGreeting(messageVersion)

        while (true) {
            if (isActive) delay(TimeUnit.SECONDS.toMillis(10))
            // The delay itself is cancellable, so this check mainly stops a greeting from being
            // sent after cancellation.
            if (!isActive) break

            sendHandshakeGreeting(messageVersion)
        }
    }

    // NOTE: on success this marks the messenger as started
    internal fun startSecureSession() {
        // Only pairing stored for the Android app companion type is used. Without it no session is
        // opened and the messenger stays not started.
        val pairedWithAppInfo = storage.getPairingSessionInfo(
            applianceBleAddress,
            BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
        )
        if (pairedWithAppInfo != null) {
            // Draws a fresh 12-byte random nonce for each session start.
            val localNonce = ByteArray(6 + 6).also { SecureRandom().nextBytes(it) }
            val encryptor = locator.getEncryptor(applianceBleAddress, BleEncryptor.EncryptorType.SiLabs)
            val result = encryptor.startSecureSession(
                companionKeyPair = pairedWithAppInfo.companionSigningKeys,
                appliancePubKey = pairedWithAppInfo.appliancePublicSigningKey.hexToBytes(),
                nonce = localNonce,
            )
            if (result == JoslSecureResult.SUCCESS) {
                messenger.started = true

                log.info { "$logPrefix Successfully started BLE secure session" }
                log.verbose {
                    "$logPrefix Companion Pubkey = " +
                            "${pairedWithAppInfo.companionSigningKeys.publicKey.toHexString()}, " +
                            "Appliance Pubkey = " +
                            pairedWithAppInfo.appliancePublicSigningKey.hexToBytes()
                                .toHexString()
                }
            } else {
                // A failed start is only logged. The Successful state that caused it is still
                // emitted by start().
                log.error { "$logPrefix Unable to start BLE secure session ($result)" }
            }

        } else {
            log.error { "$logPrefix Unable to start BLE secure session (cannot find pairing info)" }
        }
    }

    fun start(initialMessageVersion: Int): Flow<SecureSession> {
        // Captured and updated by the Successful branch, so later handshake loops greet with the
        // most recently reported version.
        var messageVersion = initialMessageVersion

        // If the encryptor already has an active session, the flow starts as Successful with the
        // initial version, which runs startSecureSession again.
        val initialState = if (locator.getEncryptor(applianceBleAddress, BleEncryptor.EncryptorType.SiLabs)
                .isSessionActive()) {
            SecureSession.Successful(messageVersion)
        } else SecureSession.Handshaking
        log.verbose {
            "$logPrefix start(): initialMessageVersion = $initialMessageVersion, " +
                    "initialState = $initialState"
        }

        // distinctUntilChanged keeps a repeated state, such as several handshake-required messages
        // in a row, from restarting the greeting loop. flatMapLatest cancels the previous state's
        // inner flow whenever a different state arrives.
        return merge(restartSignal, sessionStates, flowOf(initialState))
            .distinctUntilChanged()
            .flatMapLatest { state ->
                when (state) {
                    SecureSession.None -> {
                        closeSecureSession()
                        flowOf(state)
                    }
                    SecureSession.Handshaking -> {
                        startHandshakeLoop(messageVersion)
                    }
                    SecureSession.PairingRequired -> {
                        closeSecureSession()
                        flowOf(state)
                    }
                    is SecureSession.Successful -> {
                        messageVersion = state.messageVersion
                        startSecureSession()
                        flowOf(state)
                    }
                }
            }
            .onStart {
                log.info { "$logPrefix Starting" }
                // Emitted downstream of flatMapLatest, so the collector first sees None, but this
                // emission does not run the None branch that closes the session.
                emit(SecureSession.None)
            }
            .onCompletion {
                // Runs on normal completion, error and cancellation alike.
                closeSecureSession()
                locator.closeSession(applianceBleAddress)
                log.info { "$logPrefix Stopped" }
            }
            .onEach { state ->
                log.info { "$logPrefix State: $state" }
            }
    }

    companion object {
        private val log = logging("SiLabsSecureSession")
    }
}
