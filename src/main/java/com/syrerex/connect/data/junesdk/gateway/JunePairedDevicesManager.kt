/*
 * Keeps the app's list of paired devices in step with the SDK's ApplianceManager, and runs pairing
 * and unpairing through it. Each onApplianceUpdated reads every pairing, creates and starts one
 * PairedDeviceController per new pairing id, and maps each pairing to a Device with appearance and
 * cook slots. It then stores that list and emits it to observers. startPairingDevice turns the
 * SDK's pairing callbacks into a flow that re-emits the same DiscoveredDevice after each state
 * change. registerEventListener must run before the first update that creates a controller.
 */
package com.syrerex.connect.data.junesdk.gateway

import com.syrerex.connect.firebase.analytics.PairingAnalytics
import com.syrerex.connect.data.junesdk.DeviceFactory
import com.syrerex.connect.data.junesdk.DiscoveredDevice
import app.base.core.data.appliance.controller.DeviceController
import app.base.core.data.appliance.controller.DeviceEventForwarder
import app.base.core.data.appliance.controller.DeviceEventListener
import app.base.core.data.appliance.controller.PairedDeviceController
import app.base.core.data.appliance.pairing.PairedDevicesRepository
import app.base.core.data.appliance.pairing.PairingDeletionCallback
import com.rentefen.webercommon.locale.LocaleHelper
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.DeviceAppearance
import com.syrerex.connect.models.device.DevicePairing
import app.base.core.model.device.PairingState
import app.common.extensions.mapping.toCookSlot
import com.syrerex.sdk.cloud.ApplianceManager
import com.syrerex.AppliancePairing
import com.syrerex.SmartPairingCallback
import com.syrerex.model.ApplianceModel
import com.syrerex.model.SlottedCookTarget
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceType
import kotlin.reflect.full.memberProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class JunePairedDevicesManager(
    private val globalCoroutineScope: CoroutineScope,
    private val applianceManager: ApplianceManager,
    private val deviceFactory: DeviceFactory,
    private val userLocale: LocaleHelper,
    private val pairingAnalytics: PairingAnalytics
) : PairedDevicesRepository, ApplianceManager.Callback {
    /**
     * With replay = 1 a new collector gets the latest list at once, and with DROP_OLDEST tryEmit
     * never has to wait, so each update replaces the stored list.
     */
    private val pairedDevicesChannel = MutableSharedFlow<List<Device>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Holds at most one controller per deviceId. Controllers are only added in onApplianceUpdated
     * and only removed in cleanUpControllerForPairing.
     */
    private val controllers = mutableListOf<DeviceController>()

    private lateinit var controllersDelegate: DeviceEventListener

    /**
     * A snapshot replaced as a whole on each update and read by findDevice. It stays empty until
     * the first update.
     */
    private var devices = emptyList<Device>()

    init {
        // From here on, the manager's onApplianceUpdated calls reach this instance.
        applianceManager.setCallback(this)
    }

    /**
     * Until the first update has emitted, collectors receive nothing.
     */
    override fun observeDevices(): Flow<List<Device>> = pairedDevicesChannel

    /**
     * The flow is cold, so each collection starts a new pairing with the SDK.
     */
    override fun startPairingDevice(device: DiscoveredDevice): Flow<DiscoveredDevice> = callbackFlow {
        // Set to false once the collector is gone, so late SDK callbacks stop sending into the
        // closed channel.
        var active = true

        Timber.d("startPairingDevice: $device")

        val appliance = device.discoveredDevice

        val pairingCallback = object : SmartPairingCallback {
            override fun onPairingStarted() {
                Timber.d(
                    "pairing with '$device' | state: awaitingUserConfirmation"
                )
                // The same device object is updated and re-sent each time, so the collector always
                // reads its current state.
                device.updateState(PairingState.AwaitingUserConfirmation())

                if (active) {
                    // Blocks the calling SDK thread until the channel accepts the value.
                    trySendBlocking(device)
                }
            }

            override fun onPairingFailed(error: SmartPairingCallback.Error) {
                Timber.d(
                    "pairing with '$device' | state: pairingFailed ($error)"
                )
                device.updateState(PairingState.PairingFailed(error.name))

                if (active) {
                    trySendBlocking(device)
                }

                // Failure ends the flow, which then runs the awaitClose block.
                close()
            }

            override fun onPairingCancelled() {
                Timber.d(
                    "pairing with '$device' | state: handShakeStarted"
                )
                // A cancelled pairing is reported as HandshakeStarted, and the flow stays open.
                device.updateState(PairingState.HandshakeStarted)

                if (active) {
                    trySendBlocking(device)
                }
            }

            override fun onPaired(appliancePairing: AppliancePairing) {
                Timber.d(
                    "pairing with '$device' | state: pairingSucceeded"
                )
                val model = appliancePairing.model
                // Maps the appliance model to the app's device type.
                val deviceType = when (model) {
                    ApplianceModel.UNKNOWN -> DeviceType.UNKNOWN
                    ApplianceModel.SABER -> DeviceType.SABER
                    ApplianceModel.FALCON -> DeviceType.FALCON
                    ApplianceModel.PULSE_1000 -> DeviceType.PULSE1000
                    ApplianceModel.PULSE_2000 -> DeviceType.PULSE2000
                    ApplianceModel.SPIRIT -> DeviceType.SPIRIT
                    ApplianceModel.GENESIS -> DeviceType.GENESIS
                    else -> throw UnsupportedOperationException("unsupported appliance model: $model")
                }
                pairingAnalytics.trackDevicePaired(deviceType)
                device.updateState(PairingState.Succeeded)

                if (active) {
                    trySendBlocking(device)
                }

                // Success also ends the flow.
                close()
            }
        }

        // Called after the callback exists, because that callback sends into this callbackFlow's
        // channel.
        applianceManager.startSaberPairing(appliance, pairingCallback)

        // Suspends until close() runs or the collector cancels.
        awaitClose {
            active = false

            // The built SDK's ApplianceManager has no call to stop a pairing, so an unfinished one
            // is not aborted here.
        }
    }

    override fun stopPairingDevice(device: DiscoveredDevice) {
        Timber.d("stopPairingDevice: $device")
        // The built SDK's ApplianceManager has no call to stop a pairing.
    }

    /**
     * mustUnpair = true means the controller is shut down even when the SDK deletion fails.
     */
    override fun unpairDevice(
        device: Device,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit
    ) = deletePairing(device = device, mustUnpair = true, onFailure = onFailure, onSuccess = onSuccess)

    /**
     * mustUnpair = false keeps the controller when deletion fails.
     */
    override fun removeDevice(
        device: Device,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit
    ) = deletePairing(device = device, mustUnpair = false, onFailure = onFailure, onSuccess = onSuccess)

    override fun findController(deviceId: String) = controllers.find { it.deviceId == deviceId }

    /**
     * Returns null before the first update, or when the id is not in the last emitted list.
     */
    override fun findDevice(deviceId: String) = devices.find { it.deviceId == deviceId }

    override fun registerEventListener(deviceControllerDelegate: DeviceEventListener) {
        // Must be called before the first onApplianceUpdated that creates a controller. The
        // lateinit property is read there and would throw if unset.
        controllersDelegate = deviceControllerDelegate
    }

    /**
     * Null pairings count as an empty set, which leads to an empty list being emitted. Controllers
     * of pairings that have gone away are not removed here.
     */
    override fun onApplianceUpdated(applianceManager: ApplianceManager) {
        val pairings = applianceManager.getPairings() ?: emptySet()

        Timber.d("pairedAppliancesChanged: ${pairings.count()} devices")

        pairings.forEachIndexed { i, pairing ->
            Timber.i("pairedAppliancesChanged: [$i]: $pairing")

            // Don't recreate controllers for the same device.
            if (controllers.any { it.deviceId == pairing.id }) {
                // Acts as a continue, so a pairing that already has a controller is not set up a
                // second time.
                return@forEachIndexed
            }

            // Throws IllegalStateException when the SDK has no controller for the pairing id.
            val controller = (this.applianceManager.getController(pairing.id)
                ?: error("controller null for appliancePairing '$pairing'"))
                .let {
                    // Reading the lateinit controllersDelegate throws if registerEventListener has
                    // not run yet.
                    val forwarder = DeviceEventForwarder(pairing, controllersDelegate)
                    PairedDeviceController(globalCoroutineScope, it, pairing, forwarder)
                }.also {
                    Timber.d("registered device controller for $pairing")
                    // Added before startup, so findController can already return it.
                    controllers.add(it)
                }

            with(controller) {
                Timber.d("start controller for device $controller")
                controller.controller.startup()
                Timber.d("started device controller for $pairing")

                // The built SDK's controller has no catalog location to set.
            }
        }

        // Builds one Device per pairing, whether or not that pairing's controller was new in this
        // update.
        val unmappedDevices = pairings.map { pairing ->
            // The companion id is read reflectively from the pairing's data.
            val pairingData = AppliancePairing::class.memberProperties
                .first { it.name == "data" }
                .getter.call(pairing)
            // companionId is null when data or its value is null. Either lookup throws
            // NoSuchElementException if no property has that name.
            val companionId = pairingData?.let { data ->
                data::class.memberProperties
                    .first { it.name == "companionId" }
                    .getter.call(data)
                    ?.toString()
            }
            val identifiers = DevicePairing(
                deviceId = pairing.id,
                companionId = companionId
            )
            // Every color and resource comes from deviceFactory, keyed by the pairing's model.
            val appearance = DeviceAppearance(
                deviceName = pairing.displayName,
                primaryColor = deviceFactory.primaryColor(pairing.model),
                secondaryColor = deviceFactory.secondaryColor(pairing.model),
                iconRes = deviceFactory.iconRes(pairing.model),
                backgroundRes = deviceFactory.backgroundRes(pairing.model),
                logoRes = deviceFactory.logoRes(pairing.model)
            )
            // Device kind by appliance model.
            when (pairing.model) {
                ApplianceModel.UNKNOWN -> Device.UnknownDevice(identifiers, appearance)
                ApplianceModel.SABER -> Device.SaberDevice(identifiers, appearance)
                ApplianceModel.FALCON -> Device.FalconDevice(identifiers, appearance)
                ApplianceModel.PULSE_1000 -> Device.Pulse1000Device(identifiers, appearance)
                ApplianceModel.PULSE_2000 -> Device.Pulse2000Device(identifiers, appearance)
                ApplianceModel.SPIRIT -> Device.SpiritDevice(identifiers, appearance)
                ApplianceModel.GENESIS -> Device.GenesisDevice(identifiers, appearance)
                else -> {
                    // Unlike the pairing flow, which throws on such a model, this path falls back
                    // to a Saber device.
                    Timber.w("unsupported device model: ${pairing.model}, defaulting to saber")
                    Device.SaberDevice(identifiers, appearance)
                }
            }
        }
        // The loop above made sure each pairing has a controller, so a missing one throws.
        for (device in unmappedDevices) {
            val controller = findController(device.deviceId)
                ?: throw NoSuchElementException("no controller found for '$device'")
            // Only SlottedCookTarget entries are kept, and targets that toCookSlot maps to null are
            // dropped. The cast assumes cookSlots is backed by a MutableStateFlow.
            val targets = controller.controller.supportedTargets
            (device.cookSlots as MutableStateFlow<List<CookSlot>>).value = targets
                .filterIsInstance<SlottedCookTarget>()
                .mapNotNull { it.toCookSlot() }
        }

        // Set before the emit, so a collector that calls findDevice already sees the new list.
        devices = unmappedDevices
        // With DROP_OLDEST this tryEmit does not fail for lack of buffer space.
        pairedDevicesChannel.tryEmit(unmappedDevices)
    }

    /**
     * Shared by unpairDevice and removeDevice. Only the error path differs, and mustUnpair chooses
     * it.
     */
    private fun deletePairing(
        device: Device,
        mustUnpair: Boolean,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        Timber.d("unpairDevice for device '$device'")

        // A device with no current pairing throws at once, before any callback runs.
        val pairing = applianceManager.getPairings()
            ?.find { it.id == device.deviceId }
            ?: throw NoSuchElementException("no pairing found for '$device'")

        // On success the order is analytics, then controller cleanup, then the caller's onSuccess.
        // On error, cleanup happens only when mustUnpair is true, and then onFailure gets the
        // SDK's reason.
        val callback = PairingDeletionCallback(
            manager = this@JunePairedDevicesManager,
            onSuccess = {
                pairingAnalytics.trackDeviceUnpaired(device.deviceType)
                cleanUpControllerForPairing(pairing)
                onSuccess()
            },
            onError = { error ->
                if (mustUnpair) {
                    cleanUpControllerForPairing(pairing)
                }
                onFailure(Exception("deletePairing failed: ${error.reason}"))
            }
        )

        applianceManager.deletePairing(pairing.id, callback = callback)
    }

    /**
     * If no controller exists for the pairing, this only logs, so a second call for the same
     * pairing just warns.
     */
    private fun cleanUpControllerForPairing(pairing: AppliancePairing) {
        val controller = controllers.find { it.deviceId == pairing.id }
        if (controller == null) {
            Timber.w("cleanUpControllerForPairing: trying to shut down and remove a missing controller")
        } else {
            // The SDK controller is shut down before the wrapper is dropped from the list.
            controller.controller.shutdown()
            controllers.remove(controller)
            Timber.d("cleanUpControllerForPairing: controller shut down and removed")
        }
    }
}
