/*
 * Maps the shared gateway interface onto per-device controllers held by the paired-devices
 * manager. Almost every operation resolves the device's controller by id, logs, converts
 * temperatures to milli-Celsius where needed, and forwards the call. A missing controller raises
 * NoSuchElementException. Some controls also record analytics: shutdown and smokeboost record
 * before the device command is sent, and the temperature-unit change records after it succeeds.
 * Error and controller-update streams are exposed as flows over conflated broadcast channels, and
 * a delegate holding this gateway is registered with the manager at construction.
 */
package com.syrerex.connect.data.junesdk

import app.grill.shared.data.junesdk.CookSessionMapper
import app.grill.shared.data.junesdk.DiscoveredDevice
import app.grill.shared.data.junesdk.DiscoveredDeviceListener
import app.grill.shared.data.junesdk.JuneSdkGateway
import app.grill.shared.data.junesdk.controller.DeviceController
import app.grill.shared.data.junesdk.pairing.PairedDevicesManager
import app.grill.shared.model.ScanResult
import app.grill.shared.model.cooking.CookProgram
import app.grill.shared.model.cooking.CookProgramSummary
import com.syrerex.connect.models.program.CookSession
import com.syrerex.connect.models.device.CavityTemperatureDevice
import com.syrerex.connect.models.device.DeviceCapability
import com.syrerex.connect.models.device.GrillingState
import com.syrerex.connect.models.device.CookSlot
import app.grill.shared.platform.notifications.AndroidNotificationSender
import app.grill.shared.platform.updates.ControllerUpdate
import com.syrerex.connect.firebase.analytics.OtaAnalytics
import com.syrerex.connect.firebase.analytics.RangeProgramsAnalytics
import com.zensaro.sdk.cloud.ApplianceController
import com.syrerex.connect.firebase.analytics.CookProgramAnalytics
import com.syrerex.connect.firebase.analytics.DeviceControlsAnalytics
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.models.device.TemperatureUnit
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Holds no controller references of its own, so a device paired or removed later is picked up on
 * the next call through getController.
 */
class JuneSdkGatewayImpl(
    private val pairedDevicesManager: PairedDevicesManager,
    private val juneDataMapper: CookSessionMapper,
    private val androidNotificationSender: AndroidNotificationSender,
    private val otaAnalytics: OtaAnalytics,
    private val deviceControlsAnalytics: DeviceControlsAnalytics,
    private val cookProgramAnalytics: CookProgramAnalytics,
    private val rangeProgramsAnalytics: RangeProgramsAnalytics,
) : JuneSdkGateway {

    /**
     * Conflated, so only the most recent error is kept and a new collector of getErrors starts
     * from that value rather than from the full history.
     */
    private val deviceErrors = ConflatedBroadcastChannel<DeviceError>()
    /**
     * Same conflation rule as deviceErrors: getControllerUpdates collectors see the latest update
     * first, then later ones.
     */
    private val controllerUpdates = ConflatedBroadcastChannel<ControllerUpdate>()

    /**
     * Must stay above the init block, because property initializers and init run in textual order,
     * and registering before this line ran would pass null.
     */
    private val controllersDelegate = ControllersDelegate(gateway = this)

    /**
     * A set, so adding the same listener twice keeps a single entry.
     */
    private val listeners: MutableSet<DiscoveredDeviceListener> = mutableSetOf()

    init {
        // Registered once, during construction, so the manager can reach the delegate before any
        // gateway method is called.
        pairedDevicesManager.registerDelegate(controllersDelegate)
    }

    /**
     * Each collection opens its own subscription on the broadcast channel, so several collectors
     * can observe updates independently.
     */
    override fun getControllerUpdates(): Flow<ControllerUpdate> = controllerUpdates.asFlow()

    override fun getErrors(): Flow<DeviceError> = deviceErrors.asFlow()

    // Builds every capability for the device and keeps only those it supports.
    private fun buildCapabilities(device: Device): List<DeviceCapability> =
        listOf(
            DeviceCapability.TemperatureUnit(
                device.joslVersion?.isAtLeastParallax() == true,
            ),
            DeviceCapability.RemoteSmokeboost(
                device.deviceType == DeviceType.SABER,
            ),
            DeviceCapability.AutoSmokeboost(
                device.deviceType == DeviceType.FALCON,
                device.grillingState.get() is GrillingState.Preheating
                        || device.grillingState.get() is GrillingState.Smoking,
                device.grillingState.get() is GrillingState.Smoking,
            ),
            DeviceCapability.UserPauseResume(
                device.deviceType == DeviceType.FALCON,
                device.grillingState.get() is GrillingState.Cooking,
                device.grillingState.get() is GrillingState.Cooking,
            ),
            DeviceCapability.SwipeableCavityTemperature(
                listOf(DeviceType.GENESIS, DeviceType.SPIRIT).contains(device.deviceType),
                (device as? CavityTemperatureDevice)?.cavityTemperatures?.get()
                    ?.currentCavityTemperature is Temperature.Valid,
            ),
            DeviceCapability.CustomizableCookProgram(
                device.deviceType == DeviceType.FALCON,
                device.grillingState.get() is GrillingState.Preheating
                        || device.grillingState.get() is GrillingState.Cooking,
                device.grillingState.get() is GrillingState.Cooking,
            ),
            DeviceCapability.AutoUserPauseResume(
                device.deviceType == DeviceType.FALCON,
                device.grillingState.get() is GrillingState.Smoking,
                device.grillingState.get() is GrillingState.Smoking,
            ),
            DeviceCapability.TargetTemperatureChange(
                device.deviceType == DeviceType.FALCON,
            ),
        ).filter {
            // Capabilities whose isSupportedByDevice is false are dropped, so a device matching
            // none yields an empty list. Grilling state and cavity temperatures are read at call
            // time, so the result is a snapshot and must be rebuilt after the state changes.
            it.isSupportedByDevice
        }.also {
            // also logs the filtered list and returns it unchanged.
            Timber.d("current device capabilities: $it")
        }

    /**
     * The slot is handed over as is; no temperature conversion happens on this path.
     */
    override suspend fun startCookProgram(device: Device, cookSlot: CookSlot) {
        getController(device).startCookProgram(cookSlot)
    }

    override suspend fun startPrimitiveTargetCookProgram(
        device: Device,
        targetTemperature: Temperature.Valid,
        maxCookTimeMinutes: Int,
    ) {
        Timber.d("startPrimitiveTargetCookProgram with target $targetTemperature for device '$device'")
        // The SDK works in milli-Celsius, so for example a 100 °C target is sent as 100000.
        getController(device).startPrimitiveTargetCookProgram(
            targetTemperature.asMilliCelsius(),
            maxCookTimeMinutes,
        )
    }

    override suspend fun startPrimitiveRangeCookProgram(
        device: Device,
        lowerTemperature: Temperature.Valid,
        upperTemperature: Temperature.Valid,
        maxCookTimeMinutes: Int,
    ) {
        Timber.d("startPrimitiveRangeCookProgram with range $lowerTemperature-$upperTemperature for device '$device'")
        // Both bounds are converted the same way and passed lower first; their order is not
        // checked here.
        getController(device).startPrimitiveRangeCookProgram(
            lowerTemperature.asMilliCelsius(),
            upperTemperature.asMilliCelsius(),
            maxCookTimeMinutes,
        )
    }

    /**
     * Every forwarding method goes through this, so a device without a registered controller fails
     * with NoSuchElementException before any command is sent.
     */
    private fun getController(device: Device): DeviceController =
        pairedDevicesManager.getController(
            device.deviceId,
        ) ?: throw NoSuchElementException("no controller found for device '$device'")

    override fun getDevices() = pairedDevicesManager.getDevices()

    override fun removeDevice(device: DiscoveredDevice) =
        pairedDevicesManager.removeDevice(device)

    override fun observeDevice(device: DiscoveredDevice) =
        pairedDevicesManager.observeDevice(device)

    override suspend fun setDeviceTemperatureUnit(
        device: Device,
        temperatureUnit: TemperatureUnit,
    ) {
        Timber.d("setDeviceTemperatureUnit for device '$device'")
        // Only TemperatureUnit.C maps to CELSIUS; every other value is sent as FAHRENHEIT.
        getController(device).setDeviceTemperatureUnit(
            if (temperatureUnit == TemperatureUnit.C) {
                ApplianceController.TemperatureUnit.CELSIUS
            } else {
                ApplianceController.TemperatureUnit.FAHRENHEIT
            },
        )
        // Recorded only after the controller call returns, so a throwing call is not tracked.
        deviceControlsAnalytics.trackTemperatureUnitChanged(device.deviceType, temperatureUnit)
    }

    override fun startDeviceOta(device: Device) {
        Timber.d("startDeviceOta for device '$device'")
        getController(device).startOta()
    }

    override suspend fun shutDownDevice(device: Device) {
        Timber.d("shutDownDevice for device '$device'")
        // Only Falcon devices are tracked. The temperature is sent in whole Fahrenheit degrees,
        // with toInt truncating, for example 225.7 to 225. It is null when the current reading is
        // not Valid. Because tracking runs before getController, the event is recorded even when
        // no controller is found.
        if (device is Device.FalconDevice) {
            deviceControlsAnalytics.trackRemoteShutdownInitiated(
                deviceType = device.deviceType,
                device.cavityTemperatures.get()
                    .let {
                        it.currentCavityTemperature as? Temperature.Valid
                    }
                    ?.asFahrenheit()
                    ?.toInt(),
            )
        }
        getController(device).shutdown()
    }

    override suspend fun startSmokeboost(device: Device) {
        Timber.d("startSmokeboost for device '$device'")
        // Same tracking rule as shutdown: Falcon only, truncated Fahrenheit or null, and recorded
        // before the controller lookup can throw.
        if (device is Device.FalconDevice) {
            deviceControlsAnalytics.trackSmokeboostStarted(
                deviceType = device.deviceType,
                device.cavityTemperatures.get()
                    .let {
                        it.currentCavityTemperature as? Temperature.Valid
                    }
                    ?.asFahrenheit()
                    ?.toInt(),
            )
        }
        getController(device).startSmokeboost()
    }

    override suspend fun setTargetCavityTemperature(
        device: Device,
        targetTemperature: Temperature.Valid,
    ) {
        Timber.d("setTargetCavityTemperature with target $targetTemperature for device '$device'")
        // Converted to milli-Celsius like the other target-temperature calls.
        getController(device).setTargetCavityTemperature(
            targetTemperature.asMilliCelsius(),
        )
    }

    override suspend fun setDeviceName(device: Device, name: String) {
        Timber.d("setDeviceName for device '$device'")
        getController(device).setDeviceName(name)
    }

    override fun connectDeviceToWiFi(
        device: Device,
        ssid: String,
        password: String?,
    ) {
        Timber.d("connectDeviceToWiFi for device '$device'")
        // A null password is passed through unchanged to the controller.
        getController(device).connectDeviceToWiFi(ssid, password)
    }

    override fun getDeviceCookPrograms(device: Device): List<CookProgram> {
        Timber.d("getDeviceCookPrograms for device '$device'")
        // Not suspending; the controller's list is returned as is.
        return getController(device).getCookPrograms()
    }

    override suspend fun continueCooking(
        device: Device,
        programId: String,
        padding: Int,
    ): Pair<String, Int> {
        Timber.d("continueCooking '$programId' with prompt '$padding' for device '$device'")
        // The pair from the controller is returned unchanged; the log labels padding as the
        // prompt.
        return getController(device).continueCooking(
            programId,
            padding,
        )
    }

    override suspend fun unpairDevice(device: Device) {
        // Bridges the manager's callback API into a suspend call: the success callback resumes
        // with Unit, and the failure callback rethrows its error to the caller. The manager must
        // invoke exactly one of them, once, since resuming a continuation twice throws
        // IllegalStateException. No controller lookup is involved, so this works for devices
        // without a controller.
        return suspendCoroutine { continuation ->
            pairedDevicesManager.unpair(
                device,
                { continuation.resume(Unit) },
                { error -> continuation.resumeWithException(error) },
            )
        }
    }

    override suspend fun endCookingSession(device: Device, cookSession: CookSession) {
        Timber.d("endCookingSession '${cookSession.id}' for device '$device'")
        // Only the session id reaches the controller; the rest of the session object is used just
        // for logging.
        getController(device).endCookingSession(cookSession.id)
    }

    override fun getDeviceProgramsUpdate(device: Device): Flow<CookProgramSummary> {
        Timber.d("getDeviceProgramsUpdate for device '$device'")
        // The controller is resolved when this method is called, not when the flow is collected,
        // so a missing controller throws here.
        return getController(device).getProgramsUpdate()
    }

    override suspend fun setCavityTemperatureRange(
        device: Device,
        lower: Int,
        upper: Int,
        slot: CookSlot
    ) {
        // Unlike the other temperature calls, lower and upper are plain Ints forwarded without
        // milli-Celsius conversion, so callers must already supply the unit the controller
        // expects.
        getController(device).setCavityTemperatureRange(
            lower,
            upper,
            slot
        )
    }

    override suspend fun startMonitoringTargetCavityTemperature(
        device: Device,
        targetTemperature: Temperature.Valid,
    ) {
        Timber.d("startMonitoringTargetCavityTemperature with target $targetTemperature for device '$device'")
        // Converted to milli-Celsius, matching setTargetCavityTemperature.
        getController(device).startMonitoringTargetCavityTemp(targetTemperature.asMilliCelsius())
    }

    override suspend fun stopMonitoringTargetCavityTemperature(device: Device) {
        Timber.d("stopMonitoringTargetCavityTemperature for device '$device'")
        getController(device).stopMonitoringTargetCavityTemp()
    }

    override suspend fun scanNearbyWifiNetworks(device: Device): List<ScanResult> {
        Timber.d("scanNearbyWifiNetworks for device '$device'")
        return getController(device).scanNearbyWifiNetworks()
    }

    override fun addListener(listener: DiscoveredDeviceListener) {
        // Listeners are only added; nothing here removes them.
        listeners.add(listener)
    }

    override fun forgetWiFi(device: Device) {
        Timber.d("forgetWiFi for device '$device'")
        getController(device).forgetWiFi()
    }

    override suspend fun startTimedCookingProgram(
        device: Device,
        programName: String,
        maxCookTime: Int,
    ) {
        Timber.d("Started timed cooking program '$programName for device $device")
        // The program is named rather than identified by id; maxCookTime is passed through without
        // conversion.
        getController(device).startTimedCookingProgram(
            programName, maxCookTime
        )
    }

    override suspend fun startCookingProgram(
        device: Device,
        programId: String,
        maxCookTime: Int,
    ) {
        Timber.d("startCookingProgram '$programId' for device '$device'")
        // Always sends an empty option map, so no per-program settings are applied from this path.
        getController(device).startCookingProgram(
            programId,
            mapOf(),
            maxCookTime,
        )
    }

    /**
     * Receives the gateway through its interface type, so it can reach only the gateway's public
     * operations.
     */
    private class ControllersDelegate(
        private val gateway: JuneSdkGateway
    )
}
