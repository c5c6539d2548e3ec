/*
 * Runs a BLE secure session with one appliance by turning events into SecureSession states and
 * acting on each state. start merges explicit handshake requests, states mapped from
 * messenger.incoming and an initial Handshaking value, then drops repeated states and handles each
 * new one with flatMapLatest, so a new state cancels the previous handling, such as the greeting
 * loop. While handshaking, a greeting with a freshly filled random nonce goes out every 10
 * seconds. Successful stores the negotiated version and starts the encryptor session with stored
 * pairing keys and that same nonce buffer. When collection ends, the session is closed and the
 * encryptor released.
 */
package com.zensaro.sdk.cloud.security

import ax.ScopeFactory
import com.zensaro.sdk.cloud.BtlePairingController
import com.zensaro.sdk.cloud.SaberMessenger
import com.zensaro.sdk.cloud.ble.HandshakeGreetingMessage
import com.zensaro.sdk.cloud.ble.IncomingHandshakeRequiredMessage
import com.zensaro.sdk.cloud.ble.IncomingHandshakeSuccessMessage
import com.zensaro.sdk.cloud.ble.IncomingPairingRequiredMessage
import com.zensaro.sdk.cloud.ble.InvalidIncomingBleMessage
import com.zensaro.sdk.cloud.db.SdkStorageRepository
import com.zensaro.util.hexToBytes
import com.zensaro.util.toHex
import com.zensaro.version.MessageFormatVersion
import my.LogFlags
import org.lighthousegames.logging.a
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
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEmpty

/**
 * handshakeState and secureSessionFlow belong to the instance and are shared by every collector,
 * while each start call gets its own messageVersion and nonce.
 */
class ApplianceSecureSessionManager(
    private val applianceBleAddress: String,
    private val companionId: String,
    private val messenger: SaberMessenger,
    private val storage: SdkStorageRepository,
    private val locator: BleEncryptorLocator
) {
    // one slot of buffer so tryEmit is not dropped while the session flow is collected
    private val handshakeState = MutableSharedFlow<SecureSession>(extraBufferCapacity = 1)

    /**
     * Each incoming message becomes at most one state, and mapNotNull drops any message that maps
     * to null.
     */
    private val secureSessionFlow = ScopeFactory.toFlow(messenger.incoming).mapNotNull { incoming ->
        when {
            // The decryption failure is matched by equality with one specific value, not by type
            // like the other cases.
            incoming is IncomingHandshakeRequiredMessage ||
            incoming == InvalidIncomingBleMessage.DecryptionInvalidBleMessage -> {
                //a handshake request or an undecryptable message restarts the handshake
                SecureSession.Handshaking
            }
            incoming is IncomingPairingRequiredMessage -> {
                SecureSession.PairingRequired
            }
            incoming is IncomingHandshakeSuccessMessage -> {
                //handshake completed, carries the message version to use for the secure session
                SecureSession.Successful(incoming.sdkMessageVersion)
            }
            else -> {
                // Returning null keeps unrelated traffic from changing the current state.
                null
            }
        }
    }

    //close the existing secure session
    private fun closeSecureSession() {
        // Send suppression is only turned on after a successful start, so it is cleared here even
        // when ending the encryptor session fails.
        messenger.setBleSendSuppressed(false)
        locator.getEncryptor(applianceBleAddress)
            .endSecureSession()
            .let { result ->
                when (result) {
                    // A failed end is only logged at warn level and is never thrown, so callers
                    // carry on regardless.
                    JoslSecureResult.SUCCESS -> if (!LogFlags.isDebugEnabled) Unit else logger.b(logger.e(), "Closed BLE secure session")
                    else -> if (!LogFlags.isWarnEnabled) Unit else logger.d(logger.e(), "Unable to close BLE secure session ($result)", null)
                }
            }
    }

    //clear all pending messages from the queue and send a new handshake request
    private suspend fun sendHandshakeGreeting(messageVersion: Int, nonce: ByteArray) {
        // Any running session is ended before a new nonce is drawn, so the encryptor never keeps a
        // session tied to an older greeting.
        closeSecureSession()

        if (!LogFlags.isDebugEnabled) Unit else logger.b(logger.e(), "Sending Handshake Greeting with companion ID $companionId and sdk message version $messageVersion")

        messenger.clearMessageQueue()
        // The caller's array is overwritten in place, so each repeat of the greeting replaces the
        // nonce that startSecureSession will later read.
        SecureRandom().nextBytes(nonce)
        val greeting = HandshakeGreetingMessage(messageVersion, companionId, nonce)
        messenger.send(greeting)
    }

    //start the BLE secure session with the stored pairing keys and the handshake nonce
    private fun startSecureSession(messageVersion: Int, nonce: ByteArray) {
        // Below this version the method returns with no session started and send suppression left
        // as it was.
        if (messageVersion < MessageFormatVersion.ORRERY.version) {
            //older message versions do not use a secure session
            return
        }
        // Only the pairing stored for this address with the ANDROID_APP companion type is used,
        // and a missing pairing is only logged.
        val appliancePairing = storage.getSaberPairingByAddress(applianceBleAddress, BtlePairingController.PairingRequest.CompanionType.ANDROID_APP)
        if (appliancePairing != null) {
            locator.getEncryptor(applianceBleAddress)
                .startSecureSession(
                    appliancePairing.companionSigningKeys.publicKey,
                    appliancePairing.appliancePublicSigningKey.hexToBytes(),
                    nonce
                )
                .let { result ->
                    when (result) {
                        JoslSecureResult.SUCCESS -> {
                            // Suppression is enabled only on SUCCESS, and closeSecureSession
                            // clears it again.
                            messenger.setBleSendSuppressed(true)

                            if (!LogFlags.isDebugEnabled) Unit else logger.b(
                                logger.e(),
                                """
                        Successfully started BLE secure session
                        Nonce = ${nonce.toHex()}
                        Companion Pubkey = ${appliancePairing.companionSigningKeys.publicKey.toHex()}
                        Appliance Pubkey = ${appliancePairing.appliancePublicSigningKey.hexToBytes().toHex()}
                    """.trimIndent()
                            )
                        }
                        else -> if (!LogFlags.isWarnEnabled) Unit else logger.d(logger.e(), "Unable to start BLE secure session ($result)", null)
                    }
                }
        } else {
            if (!LogFlags.isWarnEnabled) Unit else logger.d(logger.e(), "Unable to start BLE secure session (cannot find pairing info for BLE address $applianceBleAddress)", null)
        }
    }

    /**
     * The returned flow is cold, and the handshake loop starts only once it is collected. Example:
     * the states Handshaking, Successful(3), Handshaking start a loop, start a session at version
     * 3, then start a new loop that greets with version 3.
     */
    fun start(initialMessageVersion: Int): Flow<SecureSession> {
        if (!LogFlags.isDebugEnabled) Unit else logger.b(logger.e(), "ApplianceSecureSessionManager.start() initialMessageVersion = $initialMessageVersion")
        //message version used for handshakes, updated by each successful handshake
        var messageVersion = initialMessageVersion
        // A 32-byte buffer is filled by each greeting and read when a handshake succeeds, so both
        // steps must share this one array.
        val nonce = ByteArray(size = 32)
        return merge(
            handshakeState,
            secureSessionFlow,
            //start out handshaking
            flowOf(SecureSession.Handshaking)
        )
            .distinctUntilChanged()
            .flatMapLatest { success ->
                when (success) {
                    SecureSession.None -> {
                        closeSecureSession()
                        flowOf(success)
                    }
                    SecureSession.Handshaking -> {
                        // The loop gets messageVersion as it stands when this state arrives, and a
                        // later success does not change a loop that is already running.
                        startHandshakeLoop(messageVersion, nonce)
                    }
                    SecureSession.PairingRequired -> {
                        closeSecureSession()
                        flowOf(success)
                    }
                    is SecureSession.Successful -> {
                        //later handshakes use the negotiated message version
                        messageVersion = success.messageVersion
                        // The nonce here is the one from the most recent greeting, which the
                        // appliance answered.
                        startSecureSession(success.messageVersion, nonce)
                        flowOf(success)
                    }
                }
            }
            .onEmpty {
                //emit None when no session state was produced
                emit(SecureSession.None)
            }
            .onCompletion {
                // The session is closed before release, because closing looks up the encryptor for
                // this address again.
                closeSecureSession()
                locator.release(applianceBleAddress)
            }
    }

    //repeat the handshake greeting every 10 seconds while the flow is collected
    private suspend fun startHandshakeLoop(messageVersion: Int, nonce: ByteArray) = channelFlow<SecureSession> {
        //emit the initial handshake flag
        trySend(SecureSession.Handshaking)
        // A scope cancelled right after the first state stops here without sending any greeting.
        if (!isActive) {
            return@channelFlow
        }
        //send the first greeting
        sendHandshakeGreeting(messageVersion, nonce)
        // The loop ends only through cancellation, either when flatMapLatest switches to a new
        // state or when the collector stops.
        do {
            if (isActive) {
                delay(TimeUnit.SECONDS.toMillis(10))
            }
            if (isActive) {
                sendHandshakeGreeting(messageVersion, nonce)
            } else {
                break
            }
        } while (true)
    }

    /**
     * If a handshake is already in progress, distinctUntilChanged drops this duplicate and the
     * loop is not restarted.
     */
    fun requestHandshake() {
        handshakeState.tryEmit(SecureSession.Handshaking)
    }

    companion object {
        /**
         * Every message from this manager goes to one shared logger tagged "SecureSession".
         */
        private val logger = a("SecureSession")
    }
}
