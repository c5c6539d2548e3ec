/*
 * Drives BLE pairing of a discovered appliance and reports each stage to the caller through the
 * callbacks carried by a PairingRequest. startPairing rejects a duplicate request and otherwise
 * hands it to performConnect. performConnect registers the request, connects through
 * BleConnectionRepository, and collects the connection state flow on its own scope. Each state
 * becomes a PairingPhase through handleConnectionState, and notifyPhase delivers it on the main
 * dispatcher. The pairingRequests map is shared by these methods: an entry lives from the connect
 * until a Paired or Error phase is delivered. deletePairing removes stored pairing data on an IO
 * thread and then forgets the connection on the main thread.
 */
package com.syrerex.sdk.cloud

import android.content.Context
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.fasterxml.jackson.annotation.JsonValue
import com.syrerex.ApplianceController
import com.syrerex.DiscoveredAppliance
import com.syrerex.SmartPairingCallback
import com.syrerex.ble.BleDevice
import com.syrerex.model.ApplianceModel
import com.syrerex.model.ManufacturerData
import com.syrerex.model.ModelId
import com.syrerex.sdk.cloud.BleConnectionRepository.BleAppliance
import com.syrerex.sdk.cloud.BleConnectionRepository.BleAppliance.ConnectionState
import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest.CompanionType
import com.syrerex.sdk.cloud.ble.BleScanning
import com.syrerex.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.syrerex.sdk.cloud.ble.IncomingSerialNumberMessage
import com.syrerex.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.syrerex.sdk.cloud.ble.ReadOtaVersionVector
import com.syrerex.sdk.cloud.ble.ReadSerialNumberMessage
import com.syrerex.sdk.cloud.ble.ReadSoftwareRevisionMessage
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.di.SdkCoroutineScope
import com.syrerex.sdk.cloud.di.SdkSingleton
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.DeviceNameProvider
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.messaging.requestForResponseOrThrow
import com.syrerex.sdk.cloud.messaging.requestForResponseOrNull
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.security.ApplianceKeyExchanger
import com.syrerex.sdk.cloud.security.ApplianceKeyManager
import com.syrerex.sdk.cloud.util.Optional
import com.syrerex.security.Cipher
import com.syrerex.security.KeyPair
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.createScope
import com.syrerex.util.exhaustive
import com.syrerex.util.hexToBytes
import com.syrerex.version.MessageFormatVersion
import com.syrerex.version.MutableMessageVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.lighthousegames.logging.KmLogging
import java.util.concurrent.TimeoutException

/**
 * Controller for handling Bluetooth related Smart Grill pairing
 */
@SdkSingleton
class BtlePairingController internal constructor(
    private val context: Context,
    private val dispatcherProvider: DispatcherProvider,
    private val schedulerFactory: SchedulerFactory,
    internal val bleScanning: BleScanning,
    private val clock: Clock,
    private val cipherFactory: Cipher,
    private val registrationManager: RegistrationManager,
    private val bleConnectionRepository: BleConnectionRepository,
    private val deviceNameProvider: DeviceNameProvider,
    private val sdkStorageRepository: SdkStorageRepository,
    @SdkCoroutineScope sdkCoroutineScope: CoroutineScope
) {

    private var connectJob: CoroutineScope? = null
    private val coroutineScope: CoroutineScope = createScope(sdkCoroutineScope)

    /**
     * Holds one pairing attempt: the target appliance, the companion it pairs for, and one
     * callback per reported phase, invoked from notifyPhase on the main dispatcher.
     */
    internal class PairingRequest(
        val appliance: DiscoveredAppliance,
        val companionType: CompanionType,
        val handshakeStarted: () -> Unit,
        val awaitingUserConfirmation: (BleDevice) -> Unit,
        val pairingSucceeded: (ApplianceKeyManager.Pairing) -> Unit,
        val pairingFailed: (SmartPairingCallback.Error) -> Unit
    ) {
        // The key for pairingRequests, so the same BLE address paired for ALEXA and for
        // ANDROID_APP counts as two separate requests that may run at the same time.
        val uniqueId = UniqueId(appliance.address, companionType)
        // Scope for this request's state collection, replaced by performConnect and cancelled
        // there once a terminal phase is delivered.
        var job: CoroutineScope? = null


        // With @JsonValue, Jackson writes a value as its jsonValue string, so ALEXA serializes as
        // "alexa" rather than as its enum name.
        enum class CompanionType(@JsonValue private val jsonValue: String/*This is always lower case*/) {
            ANDROID_APP("android_app"),
            ALEXA("alexa");

            companion object
        }

        data class UniqueId(val bleAddress: String, val companionType: CompanionType)
    }


    /**
     * Requests from registration in performConnect until notifyPhase delivers Paired or Error;
     * startPairing reads it to reject duplicates.
     */
    private val pairingRequests: MutableMap<PairingRequest.UniqueId, PairingRequest> =
        mutableMapOf()

    /**
     * isTerminal marks the phases after which performConnect stops collecting connection states:
     * Paired and Error are terminal, the rest are not.
     */
    sealed class PairingPhase(val isTerminal: Boolean) {

        data class Started(val bleDevice: BleDevice) : PairingPhase(false)

        data class Disconnected(val bleDevice: BleDevice) : PairingPhase(false)

        data class ExchangingKeys(val bleDevice: BleDevice) : PairingPhase(false)

        internal data class Paired(val pairing: ApplianceKeyManager.Pairing) : PairingPhase(true)

        data class Error(val callbackError: SmartPairingCallback.Error, val cause: Throwable) :
            PairingPhase(true)
    }

    /**
     * Builds a Pairing flagged isFake for appliances that skip the key exchange, keeping the
     * discovered name and model, JOSL as controller type and the serial number read from the
     * device. It records the session through ApplianceKeyManager.savePairingSession before
     * returning.
     */
    private fun createFakePairingObject(
        details: BleDevice,
        notFinishedPairing: BleAppliance,
        appliance: DiscoveredAppliance,
        serialNumber: String,
        messenger: ApplianceMessenger,
        type: CompanionType
    ): ApplianceKeyManager.Pairing {

        val fakeBytes = ByteArray(16)
        for (i in 0 until 16) {
            fakeBytes[i] = 0
        }
        val applianceObj = ApplianceKeyManager.Pairing.Appliance(
            id = fakeBytes,
            bleDevice = BleDevice(notFinishedPairing.address, appliance.name),
            model = appliance.model,
            controllerType = ApplianceController.ControllerType.JOSL,
            publicSigningKey = fakeBytes,
            serialNumber = serialNumber
        )

        // The companion id comes from the registration manager for this companion type and is
        // stored as bytes decoded from its hex string.
        val companionInfo = registrationManager.getCompanionInfo(type)
        if (KmLogging.isLoggingDebug) {
            LOG.debug { "createFakePairingObject is using companionId=${companionInfo.id}" }
        }
        val companionObj = ApplianceKeyManager.Pairing.Companion(
            id = companionInfo.id.hexToBytes(),
            signingKeys = KeyPair(
                privateKey = fakeBytes,
                publicKey = fakeBytes
            )
        )
        ApplianceKeyManager.savePairingSession(
            bleDevice = details,
            discoveredAppliance = appliance,
            applianceKey = ApplianceKeyExchanger.KeyData(
                fakeBytes,
                fakeBytes,
                appliance.name
            ),
            serialNumber = serialNumber,
            companionKeys = companionObj.signingKeys,
            companionType = type,
            schedulerFactory = schedulerFactory,
            sdkStorageRepository = sdkStorageRepository
        )

        return ApplianceKeyManager.Pairing(
            appliance = applianceObj,
            companion = companionObj,
            messenger = messenger,
            isFake = true
        )
    }

    /**
     * Runs once the link is up: reads software revision and serial number, picks the message
     * format version, then chooses between a fake pairing, a cached pairing and a full key
     * exchange. Every exception is turned into an Error phase rather than thrown, so the
     * collecting flow in performConnect always receives a phase.
     */
    private suspend fun handleConnectedState(
        bleAppliance: BleAppliance,
        request: BtlePairingController.PairingRequest
    ): PairingPhase {
        var appliance: DiscoveredAppliance = request.appliance
        val bleDevice = bleAppliance.messaging.device
            ?: throw IllegalStateException("Connected, but no BleDevice: ${bleAppliance.address}")

        // The stored version for this address is removed and then obtained again; the only
        // explicit change below is the LYMAN setting for 1.0 software.
        MutableMessageVersion.removeVersion(bleAppliance.address)
        val messageVersion =
            MutableMessageVersion.getOrCreate(context, bleAppliance.address)

        val messenger = ApplianceMessenger(
            applianceId = bleAppliance.address,
            messageVersion = messageVersion,
            clock = clock,
            dispatcherProvider = dispatcherProvider,
            schedulerFactory = schedulerFactory
        ).apply {
            setBleMessaging(bleAppliance.messaging)
        }

        return try {
            // Software revision and serial number are required, so a failed read ends in the outer
            // catch; the OTA version vector is optional and yields null when no response arrives.
            val softwareRevision = messenger.requestForResponseOrThrow<IncomingSoftwareRevisionMessage>(
                ReadSoftwareRevisionMessage()
            ).softwareRevision

            val serialNumber = messenger.requestForResponseOrThrow<IncomingSerialNumberMessage>(
                ReadSerialNumberMessage()
            ).serialNumber

            val readOtaVersionVector = ReadOtaVersionVector()
            val vector = messenger.requestForResponseOrNull<IncomingOtaVersionVectorMessage>(
                readOtaVersionVector,
                3000L
            )?.versionVector

            // The serial number prefix can override the model reported by discovery, for example a
            // serial starting "071362" turns the copied appliance into SABER; other prefixes keep
            // the discovered model.
            if (serialNumber.startsWith("076018")) {
                if (KmLogging.isLoggingDebug) {
                    LOG.debug { "Serial number $serialNumber implies device is Falcon" }
                }
                appliance = appliance.copy(model = ApplianceModel.FALCON)
            } else if (serialNumber.startsWith("071362")) {
                if (KmLogging.isLoggingDebug) {
                    LOG.debug { "Serial number $serialNumber implies device is Saber" }
                }
                appliance = appliance.copy(model = ApplianceModel.SABER)
            }
            

            if (KmLogging.isLoggingDebug) {
                LOG.debug { "Device software version = $softwareRevision" }
            }
            // A revision such as "1.0.3" selects the LYMAN message format and also leads to the
            // fake pairing below.
            val isSoftwareVersionOne = softwareRevision.startsWith("1.0")

            if (isSoftwareVersionOne) {
                messageVersion.setVersion(MessageFormatVersion.LYMAN.value)
            }

            // True when the revision ends in one or more underscores followed by lowercase
            // letters: "2.4.1_dev" matches, "2.4.1" and "2.4.1_Dev" do not.
            val isFastlaneSoftware =
                Regex("_+[a-z]+\$").containsMatchIn(softwareRevision)


            // Any one of the three conditions skips key exchange: a 1.0 revision, an OTA vector
            // whose isValid() is true, or a revision matched by the regex above. A null vector
            // counts as not valid.
            if (isSoftwareVersionOne || vector?.isValid() == true || isFastlaneSoftware
            ) {
                PairingPhase.Paired(
                    createFakePairingObject(
                        bleDevice,
                        bleAppliance,
                        appliance,
                        serialNumber,
                        messenger,
                        request.companionType
                    )
                )
            } else {
                val keyManager = ApplianceKeyManager(
                    cipherFactory = cipherFactory,
                    applianceBleDevice = bleDevice,
                    discoveredAppliance = appliance,
                    serialNumber = serialNumber,
                    deviceNameProvider = deviceNameProvider,
                    registrationManager = registrationManager,
                    schedulerFactory = schedulerFactory,
                    dispatcherProvider = dispatcherProvider,
                    sdkStorageRepository = sdkStorageRepository
                )

                // A pairing cached for this address and companion type is reused directly; only
                // when none exists does the user-confirmation step and key exchange run.
                when (val cachedPairing =
                    keyManager.findCachedPairing(
                        bleDevice.address,
                        request.companionType,
                        messenger
                    )) {
                    is Optional.Some -> {
                        if (KmLogging.isLoggingDebug) {
                            LOG.debug { "Found previous pairing record for pairing request $request" }
                        }
                        PairingPhase.Paired(cachedPairing.value)
                    }
                    Optional.None -> {
                        if (KmLogging.isLoggingDebug) {
                            LOG.debug { "Did NOT find previous pairing record for request $request" }
                        }
                        // ExchangingKeys is reported here directly because the state mapping in
                        // performConnect emits only one phase per connection state, and this
                        // method's result is the final Paired or Error.
                        withContext(Dispatchers.Main) {
                            notifyPhase(request, PairingPhase.ExchangingKeys(bleDevice))
                        }

                        try {
                            val pairing = keyManager.obtainApplianceKey(request.companionType, messenger)
                            PairingPhase.Paired(pairing)
                        } catch (e: ApplianceKeyExchanger.Error) {
                            PairingPhase.Error(
                                callbackError = when (e.code) {
                                    ApplianceKeyExchanger.Error.Code.REJECTED -> SmartPairingCallback.Error.UNKNOWN
                                    ApplianceKeyExchanger.Error.Code.TIMEOUT -> SmartPairingCallback.Error.TIMEOUT
                                    ApplianceKeyExchanger.Error.Code.SDK_NEEDS_UPGRADE -> SmartPairingCallback.Error.SDK_NEEDS_UPGRADE
                                },
                                cause = e
                            )
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // A TimeoutException thrown by a read becomes TIMEOUT here, while toErrorPhase covers
            // TimeoutCancellationException; anything else, such as the IllegalStateException for a
            // missing device, becomes UNKNOWN.
            if (e is TimeoutException) {
                PairingPhase.Error(SmartPairingCallback.Error.TIMEOUT, e)
            } else {
                toErrorPhase(e)
            }
        } finally {
            // For ANDROID_APP the messenger is left in place and stays with any Pairing returned;
            // for other companion types it is cleared once the attempt ends, on success or
            // failure.
            if (request.companionType != CompanionType.ANDROID_APP) {
                if (KmLogging.isLoggingDebug) {
                    LOG.debug { "Clearing Saber Messenger" }
                }
                messenger.clear()
            }
        }
    }

    /**
     * Maps each phase to its callback. Paired and Error remove the request from pairingRequests
     * before invoking the callback, so a callback that starts a new pairing for the same id is not
     * refused as PAIRING_IN_PROGRESS.
     */
    internal fun notifyPhase(request: PairingRequest, phase: PairingPhase) {
        when (phase) {
            is PairingPhase.Started -> {
                request.handshakeStarted.invoke()
            }
            is PairingPhase.ExchangingKeys -> {
                request.awaitingUserConfirmation.invoke(phase.bleDevice)
            }
            is PairingPhase.Paired -> {
                pairingRequests.remove(request.uniqueId)
                request.pairingSucceeded(phase.pairing)
            }
            is PairingPhase.Error -> {
                pairingRequests.remove(request.uniqueId)
                request.pairingFailed(phase.callbackError)
            }
            // Nothing is reported for a disconnect
            is PairingPhase.Disconnected -> Unit
        }
    }

    /**
     * Typical run: CONNECTING gives Started and handshakeStarted; CONNECTED runs
     * handleConnectedState, which may report ExchangingKeys and then yields Paired; that is
     * terminal, so the job is cancelled. A DISCONNECTED state before that is not terminal, so
     * collection continues and a later CONNECTING reports Started again.
     */
    private fun performConnect(
        bleConnectionRepository: BleConnectionRepository,
        request: PairingRequest
    ) {
        // Registered before connecting, so a second startPairing with the same id fails from this
        // point on.
        pairingRequests[request.uniqueId] = request

        val bleAppliance =
            bleConnectionRepository.connect(request.appliance.address)
        // Cancels any earlier collection held by this same request object before a new scope is
        // built with createScope from coroutineScope.
        request.job?.cancel()
        request.job = createScope(coroutineScope)

        request.job?.launch(Dispatchers.Default) {
            // An exception from the state flow or the mapping is emitted as an Error phase by
            // catch, after which the flow completes; callbacks are always switched to
            // Dispatchers.Main.
            bleAppliance.stateFlow
                .map { state -> handleConnectionState(state, request, bleAppliance) }
                .catch { e -> emit(toErrorPhase(e)) }
                .collect { phase ->
                    withContext(Dispatchers.Main) {
                        notifyPhase(request, phase)
                    }
                    // Cancelling the request scope after a terminal phase stops collecting further
                    // connection states for this request.
                    if (phase.isTerminal) {
                        request.job?.cancel()
                    }
                }
        }
    }

    private fun cancelConnectJob() {
        connectJob?.cancel()
        connectJob = null
    }

    private fun toBleDevice(request: PairingRequest): BleDevice =
        BleDevice(request.appliance.address, request.appliance.name)

    /**
     * Only TimeoutCancellationException maps to TIMEOUT; every other throwable maps to UNKNOWN,
     * and the original is kept as cause.
     */
    internal fun toErrorPhase(e: Throwable): PairingPhase.Error =
        PairingPhase.Error(
            callbackError = if (e is TimeoutCancellationException) {
                SmartPairingCallback.Error.TIMEOUT
            } else {
                SmartPairingCallback.Error.UNKNOWN
            },
            cause = e
        )

    /**
     * CONNECTING and DISCONNECTED build their phase from the request's address and name; only
     * CONNECTED suspends, for the whole handshake in handleConnectedState.
     */
    internal suspend fun handleConnectionState(
        state: BleAppliance.ConnectionState,
        request: BtlePairingController.PairingRequest,
        bleAppliance: BleAppliance
    ): PairingPhase {
        return when (state) {
            ConnectionState.CONNECTING -> PairingPhase.Started(toBleDevice(request))
            ConnectionState.CONNECTED -> handleConnectedState(bleAppliance, request)
            ConnectionState.DISCONNECTED -> PairingPhase.Disconnected(toBleDevice(request))
        }
    }

    /**
     * Runs in two hops: the stored pairing info is removed on an IO thread, then the connection is
     * forgotten and deleteComplete is called on the main thread. Entries in pairingRequests are
     * not touched.
     */
    internal fun deletePairing(
        bleAddress: String,
        companionType: PairingRequest.CompanionType,
        deleteComplete: () -> Unit = {}
    ) {
        schedulerFactory.runOnIoThread {
            deletePairingAsync(bleAddress, companionType, deleteComplete)
        }
    }

    private fun deletePairingAsync(
        bleAddress: String,
        companionType: PairingRequest.CompanionType,
        deleteComplete: () -> Unit
    ) {
        /*
* Removes pairing info both in memory and in the db
*/

        sdkStorageRepository.removePairingInfo(bleAddress = bleAddress, type = companionType
        )

        // Forgetting the connection and the completion callback run only after the storage removal
        // has returned.
        schedulerFactory.runOnMainThread {
            deletePairingInternal(bleAddress, deleteComplete)
        }
    }

    private fun deletePairingInternal(bleAddress: String, deleteComplete: () -> Unit) {

        bleConnectionRepository.forget(bleAddress)

        deleteComplete.invoke()
    }

    /**
     * A second request with the same address and companion type while one is registered fails at
     * once with PAIRING_IN_PROGRESS and does not touch the running attempt.
     */
    internal fun startPairing(request: PairingRequest) {
        val id = request.uniqueId
        if (pairingRequests.containsKey(id)) {
            request.pairingFailed(SmartPairingCallback.Error.PAIRING_IN_PROGRESS)
        } else {
            performConnect(bleConnectionRepository, request)
        }
    }

    /**
     * Appliance models this SDK can pair, derived from BLE manufacturer data; each maps back to a
     * ModelId and an ApplianceModel.
     */
    sealed class SupportedModel(val modelId: ModelId) {

        companion object {
            /**
             * WASP, BATWOMAN, UNKNOWN and a null model id all become UNKNOWN; DIGITAL_KEYCHAIN
             * needs an sku, so a null sku also gives UNKNOWN.
             */
            private fun fromModel(
                modelId: ModelId?,
                skuId: String?
            ): SupportedModel =
                when (modelId) {
                    ModelId.SABER -> SABER
                    ModelId.FALCON -> FALCON
                    ModelId.PULSE_1000 -> PULSE_1000
                    ModelId.PULSE_2000 -> PULSE_2000
                    ModelId.SPIRIT -> SPIRIT
                    ModelId.GENESIS -> GENESIS
                    ModelId.DIGITAL_KEYCHAIN -> skuId?.let { DIGITAL_KEYCHAIN(it) }
                        ?: UNKNOWN

                    ModelId.WASP,
                    ModelId.BATWOMAN,

                    null, ModelId.UNKNOWN -> UNKNOWN
                }.exhaustive

            /**
             * Returns null only when ManufacturerData.fromBytes returns null for the bytes; a
             * parsed record always yields a model, at worst UNKNOWN.
             */
            fun fromManufacturerData(manufacturerData: ByteArray): SupportedModel? =
                ManufacturerData.fromBytes(manufacturerData)?.let {
                    fromModel(it.modelId, it.sku)
                }
        }

        /**
         * Every DIGITAL_KEYCHAIN maps to DIGITAL_KEYCHAIN_IRON_MAN_GENESIS whatever its skuId.
         */
        val applianceModel: ApplianceModel get() = when(this) {
            is UNKNOWN -> ApplianceModel.UNKNOWN
            is SABER -> ApplianceModel.SABER
            is FALCON -> ApplianceModel.FALCON
            is PULSE_1000 -> ApplianceModel.PULSE_1000
            is PULSE_2000 -> ApplianceModel.PULSE_2000
            is SPIRIT -> ApplianceModel.SPIRIT
            is GENESIS -> ApplianceModel.GENESIS
            is DIGITAL_KEYCHAIN -> ApplianceModel.DIGITAL_KEYCHAIN_IRON_MAN_GENESIS
        }.exhaustive

        object SABER : SupportedModel(ModelId.SABER)
        object FALCON : SupportedModel(ModelId.FALCON)
        object PULSE_1000 : SupportedModel(ModelId.PULSE_1000)
        object PULSE_2000 : SupportedModel(ModelId.PULSE_2000)
        object SPIRIT : SupportedModel(ModelId.SPIRIT)
        object GENESIS : SupportedModel(ModelId.GENESIS)
        object UNKNOWN : SupportedModel(ModelId.UNKNOWN)
        /**
         * The only model that carries data, so it is a data class; two instances are equal when
         * their skuId values are equal.
         */
        data class DIGITAL_KEYCHAIN(val skuId: String) : SupportedModel(ModelId.DIGITAL_KEYCHAIN)
    }


    /**
     * Cancels connectJob and stops BLE scanning.
     */
    fun stop() {
        cancelConnectJob()
        bleScanning.stop()
    }

    companion object {
        internal val LOG: KmLog = logging()
    }
}
