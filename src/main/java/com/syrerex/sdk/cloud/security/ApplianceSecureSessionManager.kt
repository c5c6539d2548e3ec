/*
 * Drives the BLE secure session with one appliance as a flow of SecureSession states. start()
 * merges handshake requests from requestHandshake(), states derived from incoming messenger
 * messages, and an initial Handshaking, and drops repeats of the last state. Each new state
 * replaces the work of the previous one. Handshaking resends a greeting with a fresh random nonce
 * every ten seconds. Successful starts the encrypted session from stored pairing keys and the
 * nonce of the last greeting. None and PairingRequired close the session. The nonce buffer and the
 * message version are shared by all steps of one start() collection, and messenger.started is set
 * only while an encrypted session is running.
 */
package com.syrerex.sdk.cloud.security

import org.lighthousegames.logging.logging
import com.zensaro.sdk.cloud.security.BleEncryptor.EncryptorType
import com.zensaro.sdk.cloud.security.BleEncryptorLocator
import com.zensaro.sdk.cloud.security.JoslSecureResult
import com.syrerex.sdk.cloud.ApplianceMessenger
import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest
import com.syrerex.sdk.cloud.ble.HandshakeGreetingMessage
import com.syrerex.sdk.cloud.ble.IncomingHandshakeRequiredMessage
import com.syrerex.sdk.cloud.ble.IncomingHandshakeSuccessMessage
import com.syrerex.sdk.cloud.ble.IncomingPairingRequiredMessage
import com.syrerex.sdk.cloud.ble.InvalidIncomingBleMessage
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.security.SecureSession.Handshaking
import com.syrerex.sdk.cloud.security.SecureSession.None
import com.syrerex.util.hexToBytes
import com.syrerex.util.toHexString
import com.syrerex.version.MessageFormatVersion.ORRERY
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive

/**
 * This component takes care of BLE secure session creation as well as the handshake procedure that leads up to
 * creating an encrypted session. If successful, the message format version will be resolved at the end of this
 * process
 */
internal class ApplianceSecureSessionManager(
    private val applianceBleAddress: String,
    private val companionId: String,
    private val messenger: ApplianceMessenger,
    private val storage: SdkStorageRepository,
    private val locator: BleEncryptorLocator
) {
    companion object {
        private val logger = logging("SecureSession")
    }

    private val log = "[$applianceBleAddress]"

    /**
     * The one-slot buffer lets the non-suspending tryEmit in requestHandshake hand a request to a
     * running start() collection; with no collector the request is not kept.
     */
    private val handshakeRequests = MutableSharedFlow<SecureSession>(extraBufferCapacity = 1)

    /**
     * Each collection of start() sees the messages that arrive while it runs. A decryption
     * failure restarts the handshake, and unrelated messages are dropped.
     */
    private val sessionStates = messenger.messageFlow.mapNotNull {
        when (it) {
            is IncomingHandshakeRequiredMessage,
            InvalidIncomingBleMessage.DecryptionInvalidBleMessage -> SecureSession.Handshaking
            is IncomingPairingRequiredMessage -> SecureSession.PairingRequired
            is IncomingHandshakeSuccessMessage -> SecureSession.Successful(it.sequenceNumber.toInt())
            else -> null
        }
    }

    fun requestHandshake() {
        logger.i { "$log Handshake requested" }
        // The state is dropped by distinctUntilChanged when the last merged state was already
        // Handshaking, so a request made during a handshake does not restart the loop.
        handshakeRequests.tryEmit(Handshaking)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun start(initialMessageVersion: Int) : Flow<SecureSession> {
        logger.d { "$log start(): initialMessageVersion = $initialMessageVersion" }
        // This starts as the caller's version and is replaced by each Successful's version. For
        // example, after start(3) a success reporting 5 makes a later re-handshake greet with
        // version 5.
        var messageVersion = initialMessageVersion
        // There is one buffer per start() call; each greeting refills it, and startSecureSession
        // reads whatever the latest greeting wrote.
        val nonce = ByteArray(32)
        return merge(
            handshakeRequests,
            sessionStates,
            flowOf(Handshaking)
        )
        .distinctUntilChanged()
        .flatMapLatest { state ->
            when (state) {
                None -> {
                    closeSession()
                    flowOf(state)
                }
                Handshaking -> startHandshakeLoop(messageVersion, nonce)
                SecureSession.PairingRequired -> {
                    closeSession()
                    flowOf(state)
                }
                is SecureSession.Successful -> {
                    messageVersion = state.messageVersion
                    // Successful is emitted even when the encrypted session fails to start; the
                    // outcome shows only in the logs and messenger.started.
                    startSecureSession(state.messageVersion, nonce)
                    flowOf(state)
                }
            }
        }
        .onStart {
            logger.i { "$log Starting" }
            // This None goes straight to collectors ahead of any merged state, so it does not pass
            // through flatMapLatest and does not call closeSession.
            emit(None)
        }
        .onCompletion {
            // This runs on normal end and on cancellation: it closes the encryptor session, then
            // releases the locator's session for this address.
            closeSession()
            locator.closeSession(applianceBleAddress)
            logger.i { "$log Stopped" }
        }
        .onEach {
            logger.i { "$log State: $it" }
        }
    }

    private suspend fun startHandshakeLoop(messageVersion: Int, nonce: ByteArray) : Flow<SecureSession> {
        return channelFlow {
            // The state is sent before the first greeting so collectors see Handshaking before any
            // sending suspends.
            trySend(Handshaking)
            if (!isActive) return@channelFlow
            sendHandshakeGreeting(messageVersion, nonce)
            // Greetings repeat every ten seconds until the flow is cancelled by a state change or
            // by the collector stopping.
            while (true) {
                if (isActive) {
                    delay(TimeUnit.SECONDS.toMillis(10))
                }
                if (!isActive) break
                sendHandshakeGreeting(messageVersion, nonce)
            }
        }
    }

    private fun closeSession() {
        // The flag is cleared on every close and set again only after a successful
        // startSecureSession.
        messenger.started = false
        val encryptor = locator.getEncryptor(applianceBleAddress, EncryptorType.JOSL)
        val result = encryptor.closeSession()
        if (result == JoslSecureResult.SUCCESS) {
            logger.d { "$log Closed BLE secure session" }
        }
        else {
            logger.e { "$log Unable to close BLE secure session ($result)" }
        }
    }

    private suspend fun sendHandshakeGreeting(messageVersion: Int, nonce : ByteArray) {
        // Each greeting first closes any open session and clears the messenger's queue, so the new
        // exchange starts from a clean state.
        closeSession()
        logger.i { "$log Sending Handshake Greeting with companion ID $companionId and sdk message version $messageVersion" }
        messenger.clearMessageQueue()
        // This overwrites the shared nonce with 32 new random bytes, so the session key uses the
        // nonce from the most recent greeting.
        SecureRandom().nextBytes(nonce)
        messenger.send(
            HandshakeGreetingMessage(
                messageVersion,
                companionId,
                nonce
            )
        )
    }

    private fun startSecureSession(messageVersion: Int, nonce : ByteArray) {
        // Below the ORRERY format version no encrypted session is started, and messenger.started
        // stays false.
        if (messageVersion >= ORRERY.value) {
            // The keys come from the pairing stored for the ANDROID_APP companion type; without
            // one, only an error is logged.
            val pairingInfo = storage.getPairingSessionInfo(applianceBleAddress, PairingRequest.CompanionType.ANDROID_APP)
            if (pairingInfo != null) {
                val encryptor = locator.getEncryptor(bleAddress = applianceBleAddress, type = EncryptorType.JOSL)
                val result = encryptor.startSecureSession(
                    companionKeyPair = pairingInfo.companionSigningKeys,
                    appliancePubKey = pairingInfo.appliancePublicSigningKey.hexToBytes(),
                    nonce = nonce
                )
                if (result == JoslSecureResult.SUCCESS) {
                    messenger.started = true
                    logger.i { "$log Successfully started BLE secure session" }
                    logger.d { "$log Companion Pubkey = ${pairingInfo.companionSigningKeys.publicKey.toHexString()}, Appliance Pubkey = ${pairingInfo.appliancePublicSigningKey.hexToBytes().toHexString()}" }
                } else {
                    logger.e { "$log Unable to start BLE secure session ($result)" }
                }
            } else {
                logger.e { "$log Unable to start BLE secure session (cannot find pairing info)" }
            }
        }
    }
}
