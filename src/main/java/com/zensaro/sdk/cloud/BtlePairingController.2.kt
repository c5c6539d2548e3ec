package com.zensaro.sdk.cloud

import android.content.Context
import com.fasterxml.jackson.annotation.JsonValue
import com.zensaro.DiscoveredAppliance
import com.zensaro.SaberPairingCallback
import com.zensaro.ble.BleDevice
import com.zensaro.model.ApplianceModel
import com.zensaro.model.ManufacturerData
import com.zensaro.model.ModelId
import com.zensaro.sdk.cloud.BleConnectionRepository.BleAppliance
import com.zensaro.sdk.cloud.ble.BleScanning
import com.zensaro.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.zensaro.sdk.cloud.ble.IncomingSerialNumberMessage
import com.zensaro.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.zensaro.sdk.cloud.ble.ReadOtaVersionVector
import com.zensaro.sdk.cloud.ble.ReadSerialNumberMessage
import com.zensaro.sdk.cloud.ble.ReadSoftwareRevisionMessage
import com.zensaro.sdk.cloud.db.SdkStorageRepository
import com.zensaro.sdk.cloud.di.SdkCoroutineScope
import com.zensaro.sdk.cloud.di.SdkSingleton
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.framework.DeviceNameProvider
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.messaging.requestForResponse
import com.zensaro.sdk.cloud.messaging.requestForResponseOrNull
import com.zensaro.sdk.cloud.rest.RegistrationManager
import com.zensaro.sdk.cloud.security.GalaxyKeyExchanger
import com.zensaro.sdk.cloud.security.SaberKeyManager
import com.zensaro.sdk.cloud.util.Optional
import com.zensaro.security.Cipher
import com.zensaro.security.KeyPair
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.childScope
import com.zensaro.util.exhaustive
import com.zensaro.util.hexToBytes
import com.zensaro.version.MessageFormatVersion
import com.zensaro.version.MutableMessageVersion
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.b_2
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

@SdkSingleton
class BtlePairingController(
    private val context: Context,
    private val dispatcherProvider: DispatcherProvider,
    private val schedulerFactory: SchedulerFactory,
    private val bleScanning: BleScanning,
    private val clock: Clock,
    private val cipherFactory: Cipher,
    private val registrationManager: RegistrationManager,
    val bleConnectionRepository: BleConnectionRepository,
    private val deviceNameProvider: DeviceNameProvider,
    private val sdkStorageRepository: SdkStorageRepository,
    @SdkCoroutineScope sdkCoroutineScope: CoroutineScope,
) {
    /**
     * A request to pair with an appliance on behalf of one companion type. It is identified
     * by the appliance's address together with the companion type.
     */
    class PairingRequest(
        val appliance: DiscoveredAppliance,
        val companionType: CompanionType,
        val handshakeStarted: () -> Unit,
        val awaitingUserConfirmation: (BleDevice) -> Unit,
        val pairingSucceeded: (SaberKeyManager.Pairing) -> Unit,
        val pairingFailed: (SaberPairingCallback.Error) -> Unit
    ) {
        // underlying scope for PairingRequest work
        var scope: CoroutineScope? = null

        val uniqueId: UniqueId = UniqueId(appliance.address, companionType)

        data class UniqueId(val bleAddress: String, val companionType: CompanionType)

        enum class CompanionType(@JsonValue val jsonValue: String) {
            ANDROID_APP("android_app"),
            ALEXA("alexa");

            companion object
        }
    }

    // Pairing requests in progress, keyed by their unique id
    private val pairingRequests: MutableMap<PairingRequest.UniqueId, PairingRequest> = mutableMapOf()


    /** A Galaxy pairing process has many steps, and a client might be interested in
     * sub-steps (for example to update the UI). This class models the different stages. */
    sealed class PairingPhase(
        val isTerminal: Boolean) {
        data class Started(val bleDevice: BleDevice): PairingPhase(isTerminal = false)
        data class ExchangingKeys(val bleDevice: BleDevice): PairingPhase(isTerminal = false)
        data class Paired(val pairing: SaberKeyManager.Pairing): PairingPhase(isTerminal = true)
        data class Error(val callbackError: SaberPairingCallback.Error, val cause: Throwable): PairingPhase(isTerminal = true)
        data class Disconnected(val bleDevice: BleDevice): PairingPhase(isTerminal = false)
    }

    private var scanJob: CoroutineScope? = null

    /**
     * Reads the software revision, serial number and OTA version vector of a connected
     * [BleAppliance], then pairs with it and returns the resulting [PairingPhase].
     */
    private suspend fun handleConnectedState(bleAppliance: BleAppliance, request: PairingRequest): PairingPhase {
        val preAlexaAppliance = request.appliance
        val bleDevice = bleAppliance.messaging.bleDevice()
            // Technically we should always be connected if BleAppliance tells us it's connected
            //  but lets be safe
            ?: error("Connected, but no BleDevice: ${bleAppliance.address}")

        val messageVersion = run {
            // replace existing MessageVersion
            MutableMessageVersion.remove(bleAppliance.address)
            MutableMessageVersion.getOrCreate(context = context, bleAddress = bleAppliance.address)
        }

        val messenger = SaberMessenger(
            version = messageVersion,
            clock = clock,
            dispatcherProvider = dispatcherProvider, schedulerFactory = schedulerFactory
        ).apply {
            // Connect it to the underlying bluetooth stuff
            setBleMessaging(messaging = bleAppliance.messaging)
        }

        return try {
            // The software revision decides how pairing proceeds.
            // Both required requests throw TimeoutException when the device doesn't answer in time.
            val readFirmwareMessage = ReadSoftwareRevisionMessage()
            val firmwareRevisionMessage: IncomingSoftwareRevisionMessage =
                messenger.requestForResponse(readFirmwareMessage, 30 * 1000L)

            // We need the serial number as well to properly complete the pairing flow.
            val readSerialNumberMessage = ReadSerialNumberMessage()
            val responseSerialNumberMessage: IncomingSerialNumberMessage =
                messenger.requestForResponse(readSerialNumberMessage, 30 * 1000L)

            // The OTA version vector is optional; no answer yields null.
            val readOtaVersionVectorMessage = ReadOtaVersionVector()
            val optionalResponseOtaVersionVectorMessage: IncomingOtaVersionVectorMessage? =
                messenger.requestForResponseOrNull(
                    readOtaVersionVectorMessage,
                    3 * 1000L // 3 seconds max
                )

            var fixedAppliance = preAlexaAppliance

            if (responseSerialNumberMessage.serialNumber.contains("076018")) {
                fixedAppliance = fixedAppliance.copy(model = ApplianceModel.FALCON)
                if (b_2.a.e()) {
                    LOG.b(LOG.e(), "Serial number ${responseSerialNumberMessage.serialNumber} implies device is Falcon")
                }
            }
            else if (responseSerialNumberMessage.serialNumber.contains("071362")) {
                fixedAppliance = fixedAppliance.copy(model = ApplianceModel.SABER)
                if (b_2.a.e()) {
                    LOG.b(LOG.e(), "Serial number ${responseSerialNumberMessage.serialNumber} implies device is Saber")
                }
            }

            if (b_2.a.e()) {
                LOG.b(LOG.e(), "Device software version = ${firmwareRevisionMessage.softwareRevision}")
            }
            //  this matches Models like 1.0a16 as well as 1.0.30
            val usesLymanProtocol =
                firmwareRevisionMessage.softwareRevision.contains("1.0")
            if (usesLymanProtocol) {
                messageVersion.setVersion(MessageFormatVersion.LYMAN.version)
            }

            //  this matches revisions like 04.17.3.69.0_saber
            val hasVersionVectorResponse = optionalResponseOtaVersionVectorMessage?.versionVector?.isValid ?: false
            val hasVersionVectorResponseOrModelLooksEncrypted = hasVersionVectorResponse ||
                firmwareRevisionMessage.softwareRevision.contains("_+[a-z]+$".toRegex())

            // Lyman devices, devices with a valid version vector and revisions with a
            // suffix get a fake pairing; all others go through the key exchange.
            when {
                usesLymanProtocol || hasVersionVectorResponseOrModelLooksEncrypted -> {
                    // Fake a pairing object so the client is told that pairing is done.
                    PairingPhase.Paired(
                        pairing = createPairing(
                            bleDevice, bleAppliance, fixedAppliance,
                            responseSerialNumberMessage.serialNumber, messenger,
                            request.companionType))
                }
                else -> {
                    val saberKeyManager = SaberKeyManager(
                        cipher = cipherFactory,
                        bleDevice = bleDevice, appliance = fixedAppliance,
                        serialNumber = responseSerialNumberMessage.serialNumber,
                        deviceNameProvider = deviceNameProvider,
                        registrationManager = registrationManager,
                        schedulerFactory = schedulerFactory,
                        dispatcherProvider = dispatcherProvider,
                        sdkStorageRepository = sdkStorageRepository
                    )

                    when (val existingSigningKeys = saberKeyManager.findCachedPairing(
                            address = bleDevice.address,
                            companionType = request.companionType,
                            messenger = messenger)) {
                        is Optional.Some -> {
                            if (b_2.a.e()) {
                                LOG.b(LOG.e(), "Found previous pairing record for pairing request $request")
                            }
                            // A stored pairing exists, so the device counts as paired.
                            PairingPhase.Paired(
                                pairing = existingSigningKeys.value)
                        }

                        Optional.None -> {
                            if (b_2.a.e()) {
                                LOG.b(LOG.e(), "Did NOT find previous pairing record for request $request")
                            }

                            val exchangingKeysFlow = PairingPhase.ExchangingKeys(bleDevice)
                            withContext(Dispatchers.Main) {
                                dispatchPhase(request, exchangingKeysFlow)
                            }

                            try {
                                PairingPhase.Paired(
                                    pairing = saberKeyManager.obtainApplianceKey(companionType = request.companionType, messenger = messenger)
                                )
                            }
                            catch (e: Throwable) {
                                when(e) {
                                    is GalaxyKeyExchanger.Error -> {
                                        PairingPhase.Error(callbackError = when(e.code) {
                                            GalaxyKeyExchanger.Error.Code.REJECTED->SaberPairingCallback.Error.UNKNOWN
                                            GalaxyKeyExchanger.Error.Code.TIMEOUT->SaberPairingCallback.Error.TIMEOUT
                                            GalaxyKeyExchanger.Error.Code.SDK_NEEDS_UPGRADE->SaberPairingCallback.Error.SDK_NEEDS_UPGRADE
                                        }, cause = e)
                                    }
                                    else -> throw e
                                }
                            }
                        }
                    }
                }
            }

        } catch (error: Throwable) {
            when(error) {
                is TimeoutException -> PairingPhase.Error(callbackError = SaberPairingCallback.Error.TIMEOUT, cause = error)
                else -> toErrorPhase(error)
            }
        }
        finally {
            // Release the messenger unless the companion is the Android app
            if (request.companionType != PairingRequest.CompanionType.ANDROID_APP) {
                if (b_2.a.e()) {
                    LOG.b(LOG.e(), "Clearing Saber Messenger")
                }
                messenger.clear()
            }
        }
    }

    private fun dispatchPhase(
        request: PairingRequest, pairingPhase: PairingPhase) {
        return when(pairingPhase) {
            is PairingPhase.Started -> request.handshakeStarted.invoke()
            is PairingPhase.ExchangingKeys -> request.awaitingUserConfirmation.invoke(pairingPhase.bleDevice)
            is PairingPhase.Paired -> {
                pairingRequests.remove(request.uniqueId)
                request.pairingSucceeded.invoke(pairingPhase.pairing)
            }
            is PairingPhase.Error -> {
                pairingRequests.remove(request.uniqueId)
                request.pairingFailed.invoke(pairingPhase.callbackError)
            }
            is PairingPhase.Disconnected -> {
            }
        }
    }

    /**
     * Deletes the stored pairing of the given address and companion type, then
     * disconnects from the device and calls [deleteComplete].
     */
    fun deletePairing(
        bleAddress: String,
        companionType: PairingRequest.CompanionType,
        deleteComplete: () -> Unit = {}
    ) {
        schedulerFactory.runOnIo {

            sdkStorageRepository.clearSessionInfo(
                bleAddress = bleAddress,
                companionType = companionType
            )

            schedulerFactory.runOnMain {
                bleConnectionRepository.disconnect(bleAddress = bleAddress, disconnectComplete = deleteComplete)
            }
        }
    }


    /**
     * Registers the request, connects to its appliance and handles the connection states
     * in a new child scope of the request.
     */
    private fun performConnect(repository: BleConnectionRepository, request: PairingRequest) {
        pairingRequests[request.uniqueId] = request
        val appliance = repository.connect(request.appliance.address)
        request.scope?.cancel()

        request.scope = scope.childScope()
        request.scope?.launch(Dispatchers.Default) {
            appliance.connectionState.collect { connectionState ->
                val state = handleState(state = connectionState, request = request, bleAppliance = appliance)
                withContext(Dispatchers.Main) {
                    dispatchPhase(request, state)
                }
            }
        }
    }

    private val scope = sdkCoroutineScope.childScope()

    /**
     * Creates a fake pairing object with zeroed keys and stores it, for devices that are
     * paired without a key exchange.
     */
    private fun createPairing(
        bleDevice: BleDevice,
        bleAppliance: BleAppliance,
        appliance: DiscoveredAppliance,
        serialNumber: String,
        messenger: SaberMessenger,
        companionType: PairingRequest.CompanionType): SaberKeyManager.Pairing {


        val fakeSigningKey = ByteArray(16) { 0 }
        val applianceFake: SaberKeyManager.Pairing.Appliance = SaberKeyManager.Pairing.Appliance(
            bleJpakeId = fakeSigningKey,
            bleDevice = BleDevice(
                address = bleAppliance.address, name = appliance.name
            ),
            applianceModel = appliance.model,
            signingKey = fakeSigningKey,
            serialNumber = serialNumber)

        val companionInfo = registrationManager.getCompanionInfo(companionType = companionType)

        if(b_2.a.e()) {
            LOG.b(LOG.e(), "createFakePairingObject is using companionId=${companionInfo.id}")
        }

        val hardcodedSigningKeys = SaberKeyManager.Pairing.Companion(
            bleJpakeId = companionInfo.id.hexToBytes(),
            signingKeys = KeyPair(
            encryptionKey = fakeSigningKey, decryptionKey = fakeSigningKey))


        SaberKeyManager.storePairingSession(
            bleDevice = bleDevice,
            discoveredAppliance = appliance,
            keyData = GalaxyKeyExchanger.KeyData(
                bleJpakeId = fakeSigningKey,
                signingKey = fakeSigningKey,
                deviceName = appliance.name),
            serialNumber = serialNumber,
            galaxySigningKeys = hardcodedSigningKeys.signingKeys,
            companionType = companionType,
            schedulerFactory = schedulerFactory,
            sdkStorageRepository = sdkStorageRepository
        )

        val fakePairing = SaberKeyManager.Pairing(
            applianceFake,
            hardcodedSigningKeys,
            messenger,
            true)

        return fakePairing
    }


    /**
     * Initiates pairing with the appliance of the provided request. Starting pairing while a
     * request with the same unique id is in progress will notify the PairingRequest.pairingFailed
     * callback with Error.PAIRING_IN_PROGRESS.
     */
    fun pair(request: PairingRequest) {
        if (pairingRequests.containsKey(request.uniqueId)) {
            request.pairingFailed(SaberPairingCallback.Error.PAIRING_IN_PROGRESS)
            return
        }

        performConnect(bleConnectionRepository, request)
    }


    /**
     * Builds the [BleDevice] of the request's appliance.
     */
    private fun toBleDevice(request: PairingRequest): BleDevice {
        return BleDevice(
            address = request.appliance.address,
            name = request.appliance.name)
    }

    /**
     * Start scanning for Bluetooth devices that are pairable.
     */
    fun startScan(callBack: ScanningCallback) {
        // If there is an existing scan job running, cancel it
        stopScan()


        // Now we can run the scan
        scanJob = scope.childScope()
        scanJob?.launch(Dispatchers.Default) {


            bleScanning.results.collect { scanResult ->
                scanResult
                    .mapToDiscoveredAppliance()
                    ?.let {
                        // Notify the new device events
                        callBack.onDeviceScanned(it)
                    }
            }
        }


        // If scanning can't start, report that bluetooth isn't available.
        if(!bleScanning.startScan()) {
            if(b_2.a.i()) {
                LOG.k(LOG.e(), "Device doesn't have BTLE?! Unable to scan for devices", null)
            }
            // No bluetooth device. Cancel everything!
            cancelScanJob()

            callBack.onError(ScanningCallback.Error.BLUETOOTH_UNAVAILABLE)
        }
    }


    /**
     * Cancel any currently running scan job from [startScan].
     */
    fun stopScan() {
        cancelScanJob()
        bleScanning.stopScan()
    }


    private fun cancelScanJob() {
        scanJob?.cancel()
        scanJob = null
    }

    /**
     * Maps a failure to an error phase: coroutine timeouts become TIMEOUT, everything else UNKNOWN.
     */
    fun toErrorPhase(throwable: Throwable): PairingPhase.Error {
        return PairingPhase.Error(
            callbackError =  when(throwable) {
                is TimeoutCancellationException -> SaberPairingCallback.Error.TIMEOUT
                else -> SaberPairingCallback.Error.UNKNOWN
            },
            cause = throwable
        )
    }

    /**
     * Maps a connection state to the pairing phase it leads to.
     */
    private suspend fun handleState(
        state: BleAppliance.ConnectionState,
        request: PairingRequest,
        bleAppliance: BleAppliance
    ) = when (state) {
        BleAppliance.ConnectionState.CONNECTING -> PairingPhase.Started(bleDevice = toBleDevice(request))
        BleAppliance.ConnectionState.DISCONNECTED -> PairingPhase.Disconnected(bleDevice = toBleDevice(request))

        // Fire all pairing when connected logic
        BleAppliance.ConnectionState.CONNECTED ->
            handleConnectedState(bleAppliance = bleAppliance, request = request)
    }

    companion object {
        private val LOG: KmLog = logging()
    }
    sealed class SupportedModel(val modelId: ModelId) {
        object UNKNOWN : SupportedModel(ModelId.UNKNOWN)
        object SABER : SupportedModel(ModelId.SABER)
        object FALCON : SupportedModel(ModelId.FALCON)
        object PULSE_1000 : SupportedModel(ModelId.PULSE_1000)
        object PULSE_2000 : SupportedModel(ModelId.PULSE_2000)
        object SPIRIT : SupportedModel(ModelId.SPIRIT)
        object GENESIS : SupportedModel(ModelId.GENESIS)
        data class DIGITAL_KEYCHAIN(val skuId: String) : SupportedModel(ModelId.DIGITAL_KEYCHAIN)

        fun toApplianceModel() = when (this) {
            UNKNOWN -> ApplianceModel.UNKNOWN
            SABER -> ApplianceModel.SABER
            FALCON -> ApplianceModel.FALCON
            PULSE_1000 -> ApplianceModel.PULSE_1000
            PULSE_2000 -> ApplianceModel.PULSE_2000
            SPIRIT -> ApplianceModel.SPIRIT
            GENESIS -> ApplianceModel.GENESIS
            is DIGITAL_KEYCHAIN -> ApplianceModel.DIGITAL_KEYCHAIN_IRON_MAN_GENESIS
        }.exhaustive

        companion object {
            /**
             * Parses a [ManufacturerData]'s model id and sku into our more friendly [SupportedModel] classes.
             * Returns null when the bytes can't be parsed.
             */
            fun fromManufacturerData(manufacturerData: ByteArray): SupportedModel? {
                val data = ManufacturerData.fromBytes(manufacturerData) ?: return null
                return fromModelId(data.modelId, data.sku)
            }

            private fun fromModelId(modelId: ModelId?, skuId: String?) = when (modelId) {
                null, ModelId.UNKNOWN -> UNKNOWN
                ModelId.SABER -> SABER
                ModelId.FALCON -> FALCON
                ModelId.PULSE_1000 -> PULSE_1000
                ModelId.PULSE_2000 -> PULSE_2000
                ModelId.SPIRIT -> SPIRIT
                ModelId.GENESIS -> GENESIS
                ModelId.DIGITAL_KEYCHAIN -> skuId?.let { DIGITAL_KEYCHAIN(skuId = it) }
                    ?: UNKNOWN
            }.exhaustive
        }
    }
}
