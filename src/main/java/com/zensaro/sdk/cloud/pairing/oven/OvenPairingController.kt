/*
 * Runs the app side of an oven pairing handshake as a cold Flow of OvenPairingState values. start
 * connects the messaging socket and gets a PIN from the server. It then builds an SRP verifier
 * from the PIN plus two random digits and a checksum, and waits for the oven's first PairingInfo
 * message. From that message it derives the SRP and symmetric keys, posts the companion's keys
 * ("B") to the server while listening for the encrypted oven session, stores the resulting keys
 * and emits Paired. Each wait is bounded by a 15 second timeout or the code's expiry, errors
 * become Failed states, and the finally block disconnects the socket and invalidates any pairing
 * session it opened.
 */
package com.zensaro.sdk.cloud.pairing.oven

import com.zensaro.pairing.oven.OvenPairingState
import com.zensaro.sdk.cloud.BtlePairingController
import com.zensaro.sdk.cloud.PairingController
import com.zensaro.sdk.cloud.db.SdkStorageRepository
import com.zensaro.sdk.cloud.di.SdkOven
import com.zensaro.sdk.cloud.di.SdkSingleton
import com.zensaro.sdk.cloud.messaging.Messaging
import com.zensaro.sdk.cloud.models.CompanionInfo
import com.zensaro.sdk.cloud.models.PairingCompanionInfo
import com.zensaro.sdk.cloud.models.PairingSessionInfo
import com.zensaro.sdk.cloud.rest.CompanionPairingInfoRequest
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.RegistrationManager
import com.zensaro.sdk.cloud.rest.awaitOrThrow
import com.zensaro.sdk.cloud.rest.awaitQuietly
import com.zensaro.sdk.cloud.security.CryptoKeys
import com.zensaro.sdk.cloud.security.SpongyCastleSrpVerifier
import com.zensaro.sdk.cloud.security.SrpKeys
import com.zensaro.sdk.cloud.serialization.PairingSessionMapper
import com.zensaro.sdk.cloud.socket.IncomingMessage
import com.zensaro.sdk.cloud.socket.MessageData
import com.zensaro.sdk.cloud.socket.PairingInfo
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.security.Cipher
import com.zensaro.security.KeyPair
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import retrofit2.Call
import java.security.SecureRandom
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Holds no per-run state of its own: each collection of start runs a full, independent pairing,
 * and only the shared sequence counter and the injected collaborators outlive a run.
 */
@SdkSingleton
internal class OvenPairingController constructor(
    private val dispatcherProvider: DispatcherProvider,
    private val cipher: Cipher,
    private val srpVerifier: SpongyCastleSrpVerifier,
    private val pairingSessionMapper: PairingSessionMapper,
    private val juneApi: JuneApi,
    private val registrationManager: RegistrationManager,

    @SdkOven
    private val messaging: Messaging<IncomingMessage, MessageData>,
    private val sdkStorageRepository: SdkStorageRepository
) {

    /**
     * Connect to the messaging socket and request a pairing code from the server.
     *
     * Wait until the oven sends its initial pairing message, reply with B and wait for the
     * oven session.
     *
     * Save the crypto details for the oven in the database.
     *
     * Construct a "PairingInternal" instance and enter the "Paired" state.
     */
    fun start(): Flow<OvenPairingState> = flow {

        // Tags every log line of this run, so that overlapping or repeated runs can be told apart
        // in the logs.
        val index = sequence.getAndIncrement()
        Logr.logDebug("OvenPairingController", "[$index] START")
        emit(OvenPairingState.Initializing)

        // Declared outside the try so that finally can invalidate the server session; it stays
        // null if the run fails before a code is generated, and then nothing is invalidated.
        var pairingSessionId: String? = null

        try {

            Logr.logDebug("OvenPairingController", "[$index] Connecting to WebSocket")
            messaging.awaitConnected()

            Logr.logDebug("OvenPairingController", "[$index] Generating pairing code")
            val code = generatePairingCode()
            // baseCode is the server PIN without the appended digits, and it doubles as the
            // session id for later pairing API calls.
            pairingSessionId = code.baseCode
            emit(code.state)

            // For example, with expiry at now + 120000 ms this waits up to 120000 ms for the oven;
            // generatePairingCode has already rejected codes that expired by the device clock.
            val millisToExpiry = code.state.expires.time - System.currentTimeMillis()
            Logr.logDebug(
                "OvenPairingController",
                "[$index] Generated pairing code. Awaiting initial pairing message from oven. " +
                    "Pairing code expires in $millisToExpiry ms"
            )

            // The first PairingInfo that arrives on the socket is taken as the oven's SRP value A.
            val pairingInfoA = withTimeoutOrNull(millisToExpiry) {
                messaging.awaitPairingInfoForever()
            } ?: throw Failure(
                OvenPairingState.Failed.Reason.CODE_EXPIRED,
                "Pairing code expired before initial pairing message was received"
            )

            Logr.logDebug("OvenPairingController", "[$index] Pairing - received A from oven, building B")
            emit(OvenPairingState.HandshakeStarted)

            // The same companion identity goes into the B payload and into the final
            // PairingInternal, so both sides record the same companion id.
            val companion =
                registrationManager.companionInfoSource(BtlePairingController.PairingRequest.CompanionType.ANDROID_APP)
            // coroutineScope makes the listener a child job, so if sendB or the timeout below
            // throws, the listener is cancelled before the exception leaves the scope.
            val (resultB, oven) = coroutineScope {

                val keys = srpVerifier.deriveKeys(pairingInfoA.data)
                val symmetricKey = cipher.deriveKey(keys.sessionKey)

                // UNDISPATCHED runs the listener at once up to its first suspension, so it is
                // already subscribed to incoming messages before B is posted.
                val ovenSessionListener = async(start = CoroutineStart.UNDISPATCHED) {
                    Logr.logDebug("OvenPairingController", "[$index] Pairing - setting up oven session listener")
                    awaitOvenSessionForever(
                        messaging = messaging,
                        cipher = cipher,
                        symmetricEncryptionKey = symmetricKey
                    )
                }

                Logr.logDebug("OvenPairingController", "[$index] Pairing - sending B")
                val resultB = sendB(
                    cipher = cipher,
                    companion = companion,
                    symmetricEncryptionKey = symmetricKey,
                    srpKeys = keys,
                    code = code
                )
                Logr.logDebug("OvenPairingController", "[$index] Pairing - sent B, awaiting oven session")

                // A null session from the parser also lands on the elvis branch and is reported as
                // this timeout failure.
                val ovenSession = withTimeoutOrNull(timeoutMillis) {
                    ovenSessionListener.await()
                } ?: throw Failure(
                    OvenPairingState.Failed.Reason.SERVER,
                    "Timeout awaiting oven session"
                )

                resultB to ovenSession
            }
            Logr.logDebug("OvenPairingController", "[$index] Pairing - received oven session, saving pairing details")
            // Keys are saved before Paired is emitted; if saving throws, savePairingDetails rolls
            // back and rethrows, and the catches below turn that into a Failed state.
            savePairingDetails(
                index = index,
                companionEncryptionKeys = resultB.companionEncryptionKeys,
                companionSigningKeys = resultB.companionSigningKeys,
                oven = oven
            )
            Logr.logDebug("OvenPairingController", "[$index] Pairing - saved pairing details")

            Logr.logDebug("OvenPairingController", "[$index] SUCCESS - paired with oven serial ${oven.serialNumber}, device ID ${oven.ovenId}")

            emit(
                OvenPairingState.Paired(
                    oven.buildPairingInternal(
                        cipher = cipher,
                        companionId = companion.id,
                        companionSigningKeys = resultB.companionSigningKeys
                    ).toAppliancePairingInternal()
                )
            )
        } catch (failure: Failure) {
            // A Failure carries its own reason, which is passed through unchanged to the emitted
            // state.
            Logr.logWarn("OvenPairingController", failure, "[$index] FAILURE: ${failure.reason} - ${failure.message}")
            emit(OvenPairingState.Failed(failure.reason))
        } catch (cancellation: CancellationException) {
            // Nothing is emitted on cancellation, because the collector is no longer listening.
            Logr.logDebug("OvenPairingController", "[$index] Job cancelled")
        } catch (error: Throwable) {
            // Any exception other than Failure or cancellation is reported to the collector as
            // UNKNOWN.
            Logr.logError("OvenPairingController", error, "[$index] UNKNOWN FAILURE")
            emit(OvenPairingState.Failed(OvenPairingState.Failed.Reason.UNKNOWN))
        } finally {
            // Cleanup runs on every exit path: success, failure and cancellation.
            withContext(dispatcherProvider.unconfinedContext()) {
                messaging.disconnect()
                pairingSessionId?.let {
                    juneApi.pairingApi.invalidatePairingSession(it).awaitQuietly()
                }
                Logr.logDebug("OvenPairingController", "[$index] END")
            }
        }
    }.flowOn(dispatcherProvider.ioDispatcher())

    /**
     * connect is called inside the timeout, so the whole span until the status first reads READY
     * must fit within timeoutMillis, or a SERVER Failure is thrown.
     */
    private suspend fun Messaging<*, *>.awaitConnected() {
        withTimeoutOrNull(timeoutMillis) {
            // Connect and wait for connection status to become READY
            connect()
            connectionStatusObservable
                .filter { it == Messaging.Status.READY }
                .firstElement()
                .ignoreElement()
                .await()
        } ?: throw Failure(
            OvenPairingState.Failed.Reason.SERVER, "Timeout connecting to WebSocket"
        )
    }

    /**
     * Turns a Retrofit call into a suspending result: an unsuccessful request becomes a SERVER
     * Failure whose cause is the lambda's argument, and no response within timeoutMillis becomes a
     * separate SERVER Failure.
     */
    private suspend fun <T : Any> Call<T>.awaitOrThrowFailure(): T {
        return withTimeoutOrNull(timeoutMillis) {
            awaitOrThrow {
                Failure(OvenPairingState.Failed.Reason.SERVER, "Server request was unsuccessful", it)
            }
        } ?: throw Failure(
            OvenPairingState.Failed.Reason.SERVER, "Timeout waiting for HTTP response"
        )
    }

    /**
     * Takes the next PairingInfo after A, decrypts its data with the SRP-derived symmetric key and
     * parses it into the oven session. It sets no timeout of its own, so the caller must bound the
     * wait.
     */
    private suspend fun awaitOvenSessionForever(
        messaging: Messaging<*, *>,
        cipher: Cipher,
        symmetricEncryptionKey: ByteArray
    ): PairingSessionInfo.Oven? {
        return messaging.awaitPairingInfoForever()
            .let { cipher.decodeWithKey(symmetricEncryptionKey, it.data) }
            .let { pairingSessionMapper.parseOvenSession(it) }
    }

    /**
     * Messages of other types are skipped; awaitFirst suspends until a PairingInfo arrives and
     * throws if the stream completes without one.
     */
    private suspend fun Messaging<*, *>.awaitPairingInfoForever(): PairingInfo {
        return this.incoming.ofType(PairingInfo::class.java)
            .awaitFirst()
    }

    private suspend fun generatePairingCode(): PairingCode {
        // Any unsuccessful or timed-out request ends here as a SERVER Failure.
        val pairingResponse = juneApi.pairingApi.requestPin().awaitOrThrowFailure()

        val pinInfo = pairingResponse.pinInfo
            ?: throw Failure(OvenPairingState.Failed.Reason.SERVER, "Server did not include pairing code in response")

        // The server's expires value is read as seconds since the epoch, so 2000 becomes
        // Date(2000000).
        val expiresMillis = TimeUnit.SECONDS.toMillis(pinInfo.expires)
        val baseCode = pinInfo.code
        // For example, PIN "1234" with random digits 5 and 7 becomes "123457", and then
        // srpVerifier appends its checksum; the user enters this full string on the oven.
        val verifierWithChecksum = baseCode.appendRandomDigit().appendRandomDigit().computeVerifier()
        // The verifier is built from the full code, not the bare PIN, so the oven side must use
        // the digits and checksum shown to the user.
        srpVerifier.createVerifier(verifierWithChecksum)

        val state = OvenPairingState.GeneratedCode(
            verifierWithChecksum = verifierWithChecksum,
            expires = Date(expiresMillis)
        )

        // Fail if the pairing code has already expired by the system clock
        val now = System.currentTimeMillis()
        // Uses <= so that a code expiring exactly now is also rejected; TIME_TRAVEL marks an
        // expiry that the device clock already treats as past.
        if (state.expires.time <= now) {
            throw Failure(
                OvenPairingState.Failed.Reason.TIME_TRAVEL,
                "Pairing code already expired: ${state.expires.time}, system clock: $now"
            )
        }
        return PairingCode(
            baseCode = baseCode,
            state = state
        )
    }

    /**
     * Stores the companion key pairs under the oven id and the oven's session info under its
     * serial, first replacing any earlier entries. If any step fails or is cancelled, both entries
     * are deleted and the error is rethrown.
     */
    private suspend fun savePairingDetails(
        index: Long,
        companionEncryptionKeys: KeyPair,
        companionSigningKeys: KeyPair,
        oven: PairingSessionInfo.Oven
    ) {
        // The oven id is used as both the local and the server id.
        val keys = CryptoKeys.Oven(
            id = CryptoKeys.Oven.Id(localId = oven.ovenId, serverId = oven.ovenId),
            encryptionKeys = companionEncryptionKeys,
            signingKeys = companionSigningKeys
        )

        try {
            // An earlier pairing with the same oven id has its companion info removed first, so
            // only the new keys remain.
            val oldCompanionCryptoKeys = sdkStorageRepository.getCryptoKeysByLocalId(keys.id.localId)
            if (oldCompanionCryptoKeys != null) {
                Logr.logDebug("OvenPairingController", "[$index] Deleting old companion keys")
                sdkStorageRepository.deleteCompanionInfo(oldCompanionCryptoKeys.id.localId)
            }
            sdkStorageRepository.saveCryptoKeys(keys)
            Logr.logDebug("OvenPairingController", "[$index] Saved companion keys")

            Logr.logDebug("OvenPairingController", "[$index] Deleting old oven keys")
            sdkStorageRepository.deleteKeys(oven.serialNumber)
            sdkStorageRepository.saveOvenPairingInfo(oven)
            Logr.logDebug("OvenPairingController", "[$index] Saved oven keys")
        } catch (error: Throwable) {
            // Cancellation and other errors are only logged differently; both take the same
            // rollback path.
            if (error is CancellationException) {
                Logr.logDebug("OvenPairingController", "[$index] Job cancelled - deleting saved pairing details")
            } else {
                Logr.logWarn("OvenPairingController", error, "[$index] ERROR - deleting saved pairing details")
            }
            withContext(dispatcherProvider.unconfinedContext()) {
                sdkStorageRepository.deleteCompanionInfo(keys.id.localId)
                sdkStorageRepository.deleteKeys(oven.serialNumber)
            }
            // Rethrowing keeps the original error type, so start's catches still tell a Failure
            // apart from cancellation and other errors.
            throw error
        }
    }

    /**
     * Builds a new encryption key pair for this pairing, takes the signing pair for the oven
     * platform, and posts both public keys plus the companion's name and time zone to the server.
     * It returns the key pairs so they can be saved.
     */
    private suspend fun sendB(
        cipher: Cipher,
        companion: CompanionInfo,
        symmetricEncryptionKey: ByteArray,
        srpKeys: SrpKeys,
        code: PairingCode
    ): ResultB {
        val encryptionKeys = cipher.generateKeyPair()
        val signingKeys = cipher.keyPairFor(Cipher.Platform.OVEN)
        val companionInfo = PairingCompanionInfo(
            id = companion.id,
            name = companion.displayName,
            publicSigningKey = cipher.encodeToString(signingKeys.publicKey),
            publicEncryptionKey = cipher.encodeToString(encryptionKeys.publicKey),
            timeZone = TimeZone.getDefault().id
        )
        // The serialized companion info goes to signToString with the SRP-derived symmetric key,
        // so the oven needs the same session key to read it.
        val encryptedCompanionInfo = companionInfo
            .let { pairingSessionMapper.serializeCompanion(it) }
            .let { cipher.signToString(it, symmetricEncryptionKey) }
        // bKey and salt come from the SRP keys derived from A, and they let the oven complete its
        // side of the exchange.
        val request = CompanionPairingInfoRequest(
            keyInfo = CompanionPairingInfoRequest.KeyInfo(
                bKey = srpKeys.bKey,
                salt = srpKeys.salt,
                info = encryptedCompanionInfo
            )
        )
        // The response body is discarded; only a successful response within the timeout matters.
        juneApi.pairingApi.sendCompanionPairingInfo(code.baseCode, request).awaitOrThrowFailure()
        return ResultB(
            companionEncryptionKeys = encryptionKeys,
            companionSigningKeys = signingKeys
        )
    }

    /**
     * Maps the stored oven session to the public pairing record, with the oven's signing key
     * re-encoded through the cipher and the companion's signing pair attached.
     */
    private fun PairingSessionInfo.Oven.buildPairingInternal(
        cipher: Cipher,
        companionId: String,
        companionSigningKeys: KeyPair
    ): PairingController.PairingInternal {
        val ovenModel = ovenModel.toApplianceModel()
        val publicSigningKey = cipher.encodeMessage(publicSigningKey)
        return PairingController.PairingInternal(
            id = ovenId,
            displayName = ovenName,
            ovenModel = ovenModel,
            version = version,
            serial = serialNumber,
            companionId = companionId,
            companionKeys = companionSigningKeys,
            ovenPublicSigningKey = publicSigningKey
        )
    }

    private fun String.computeVerifier() = srpVerifier.appendChecksum(this)

    /**
     * nextInt(10) yields 0 to 9, so each call adds exactly one digit.
     */
    private fun String.appendRandomDigit(): String = this + SecureRandom().nextInt(10)

    /**
     * The reason is what start reports in Failed; message and cause are used only for logging.
     */
    internal class Failure(
        val reason: OvenPairingState.Failed.Reason,
        message: String,
        cause: Throwable? = null
    ) : Exception(message, cause)

    private data class PairingCode(
        val baseCode: String,
        val state: OvenPairingState.GeneratedCode
    )

    private data class ResultB(
        val companionEncryptionKeys: KeyPair,
        val companionSigningKeys: KeyPair
    )

    companion object {
        // Shared by all instances and runs, so run indices keep increasing for the life of the
        // process.
        private val sequence = AtomicLong(0)

        /** The time to wait for a connection, a server response or the oven session. */
        private val timeoutMillis = TimeUnit.SECONDS.toMillis(15)
    }
}
