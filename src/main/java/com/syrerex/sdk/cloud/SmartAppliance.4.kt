package com.syrerex.sdk.cloud

import android.content.Context
import com.syrerex.ApplianceController
import com.syrerex.ApplianceDetailsRepository
import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.connectivity.WifiScanResultsCallback
import com.syrerex.model.ApplianceDetails
import com.syrerex.model.ApplianceSourcedValue
import com.syrerex.model.DeviceClass
import com.syrerex.model.DeviceState
import com.syrerex.model.GrillDisplayOption
import com.syrerex.sdk.cloud.ble.IncomingProxyRequestMessage
import com.syrerex.sdk.cloud.ble.IncomingSerialNumberMessage
import com.syrerex.sdk.cloud.ble.IncomingWifiScanResultsMessage
import com.syrerex.sdk.cloud.ble.OutgoingProxyResponseMessage
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.notifications.ApplianceNotifier
import com.syrerex.sdk.cloud.ota.ApplianceOtaCapabilities
import com.syrerex.sdk.cloud.ota.IsOtaRequiredAction
import com.syrerex.sdk.cloud.rest.JuneApi
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.security.GetApplianceSecureSessionManager
import com.syrerex.sdk.cloud.snapshots.TrackActiveSnapshotsAction
import com.syrerex.sdk.cloud.socket.OkHttpMessaging
import com.syrerex.sdk.cloud.stream.Stream
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.sdk.cloud.util.SingleThreadedCoroutineScope
import com.syrerex.util.DispatcherProvider
import com.syrerex.version.MutableMessageVersion
import f10.j_2
import java.lang.ref.WeakReference
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Most collaborators are lateinit, so every field used by a method must be assigned before that
 * method runs, or the read throws UninitializedPropertyAccessException.
 */
class SmartAppliance : ApplianceController, ApplianceOtaCapabilities {
    internal var statusDetails: ApplianceStatusDetails? = null

    private lateinit var context: Context
    internal lateinit var dispatcherProvider: DispatcherProvider
    internal lateinit var juneApi: JuneApi
    private lateinit var connectionStateObservable: j_2<ConnectionStates>
    internal lateinit var pairing: AppliancePairingInternal
    private lateinit var bleStateFlow: MutableStateFlow<BluetoothState>
    private lateinit var capabilityVersion: MutableStateFlow<Int>
    private lateinit var applianceStatus: ApplianceController.ApplianceStatus
    internal lateinit var capabilitiesState: MutableStateFlow<ApplianceController.ApplianceCapabilities?>
    internal lateinit var callbacks: Set<ApplianceController.Callback>
    internal lateinit var clock: Clock
    private lateinit var schedulerFactory: SchedulerFactory
    private lateinit var messaging: OkHttpMessaging

    internal lateinit var registrationManager: RegistrationManager
    private lateinit var notifier: ApplianceNotifier
    private lateinit var bleConnectionRepository: BleConnectionRepository
    private lateinit var btlePairingController: BtlePairingController
    private lateinit var otaManager: OtaManager
    internal lateinit var storageRepository: SdkStorageRepository
    private lateinit var applianceDetailsRepository: ApplianceDetailsRepository
    private lateinit var isOtaRequiredAction: IsOtaRequiredAction
    private lateinit var secureSessionManager: GetApplianceSecureSessionManager
    private lateinit var trackActiveSnapshotsAction: TrackActiveSnapshotsAction
    private lateinit var applianceStream: Stream<Any>
    internal lateinit var messageVersion: MutableMessageVersion
    private lateinit var applianceDetails: ApplianceDetails
    internal lateinit var serialNumber: String
    internal lateinit var duration: Duration
    private lateinit var lazyValue: Lazy<Any>
    private lateinit var items: List<Any>
    private lateinit var scope: CoroutineScope
    private lateinit var singleThreadedScope: SingleThreadedCoroutineScope
    private var listenerRef: WeakReference<WifiScanResultsCallback>? = null

    // Live values win; the cached details only fill in what is still missing.
    private suspend fun loadCachedApplianceDetails() {
        // The cache is read on the IO dispatcher, and the merge below runs on main, so
        // statusDetails and capabilitiesState are only written from main here.
        val cachedDetails = withContext(dispatcherProvider.io()) {
            applianceDetailsRepository.getCachedDetails(pairing.id)
        }
        // When nothing is cached for this pairing id, an empty ApplianceDetails keyed by the id is
        // kept instead of leaving the field unset.
        applianceDetails = cachedDetails ?: ApplianceDetails(pairing.id)
        withContext(dispatcherProvider.main()) {
            // Each field is chosen separately. For example, if the live serial number is null but
            // the cached one is set, the cached one is used, while the live hardware version can
            // still win.
            val newSerialNumber = statusDetails?.serialNumber ?: cachedDetails?.serialNumber
            val newVersion = statusDetails?.softwareVersion ?: cachedDetails?.softwareVersion
            val newHardwareVersion = statusDetails?.hardwareVersion ?: cachedDetails?.hardwareVersion
            val displayName = statusDetails?.displayName ?: cachedDetails?.displayName
            val displayOptions = statusDetails?.displayOptions
                ?: cachedDetails?.displayOption?.let { GrillDisplayOption.toDisplayOptions(it) }
            val tempUnit = statusDetails?.tempUnit
                ?: cachedDetails?.tempUnit?.toApplianceUnit()
            val wifiMacAddress = statusDetails?.wifiMacAddress ?: cachedDetails?.wifiMacAddress
            // Copying keeps every other live field as it is. Without live details, the result
            // holds only the merged fields.
            val newDetails = statusDetails?.copy(
                tempUnit = tempUnit,
                displayName = displayName,
                serialNumber = newSerialNumber,
                hardwareVersion = newHardwareVersion,
                softwareVersion = newVersion,
                displayOptions = displayOptions,
                wifiMacAddress = wifiMacAddress,
            ) ?: ApplianceStatusDetails(
                tempUnit = tempUnit,
                displayName = displayName,
                serialNumber = newSerialNumber,
                hardwareVersion = newHardwareVersion,
                softwareVersion = newVersion,
                displayOptions = displayOptions,
                wifiMacAddress = wifiMacAddress,
            )
            // Status details are replaced and reported on every call, even when nothing changed.
            // Only capabilities are de-duplicated below.
            statusDetails = newDetails
            callbacks.forEach {
                it.onApplianceStatusDetails(
                    this@SmartAppliance,
                    newDetails,
                    pairing.id,
                )
            }
            val currentValue = capabilitiesState.value
            val cachedSku = cachedDetails?.sku
            val newSku = currentValue?.sku ?: cachedSku
            // Grill serial number, other capabilities and device class fall back to Unknown when
            // neither source has them. The remaining capability fields may stay null.
            val newGrillSerialNumber = currentValue?.grillSerialNumber
                ?: cachedDetails?.grillSerialNumber
                ?: ApplianceSourcedValue.Unknown
            val newOtherCapabilities = currentValue?.otherCapabilities
                ?: cachedDetails?.otherCapabilities
                ?: ApplianceSourcedValue.Unknown
            val newDeviceClass = currentValue?.deviceClass
                ?: cachedDetails?.deviceClass
                ?: DeviceClass.UNKNOWN
            val newBurnerCount = currentValue?.burnerCount
                ?: cachedDetails?.burnerCount
            val newControlInterfaces = currentValue?.controlInterfaces
                ?: cachedDetails?.controlInterfaces
            val newSensorInterfaces = currentValue?.sensorInterfaces
                ?: cachedDetails?.sensorInterfaces
            val newRegion = currentValue?.region
                ?: cachedDetails?.region
            val newStopCookingDuration = currentValue?.stopCookingDuration
                ?: cachedDetails?.stopCookingDuration
            val newFuelType = currentValue?.fuelType
                ?: cachedDetails?.fuelType
            val newWiredProbeCount = currentValue?.maxWiredProbes
                ?: cachedDetails?.maxWiredProbes
            val newWirelessProbeCount = currentValue?.maxWirelessProbes
                ?: cachedDetails?.maxWirelessProbes
            val newBurnerSpecs = currentValue?.burnerSpecs
                ?: cachedDetails?.burnerSpecs
            val newCavityTemperatureSpecs = currentValue?.cavityTemperatureSpecs
                ?: cachedDetails?.cavityTemperatureSpecs
            val newProbeTemperatureSpecs = currentValue?.probeTemperatureSpecs
                ?: cachedDetails?.probeTemperatureSpecs
            val newCaps = if (currentValue != null)
                currentValue.copy(
                    sku = newSku,
                    burnerCount = newBurnerCount,
                    grillSerialNumber = newGrillSerialNumber,
                    otherCapabilities = newOtherCapabilities,
                    maxWiredProbes = newWiredProbeCount,
                    maxWirelessProbes = newWirelessProbeCount,
                    deviceClass = newDeviceClass,
                    probeTemperatureSpecs = newProbeTemperatureSpecs,
                    cavityTemperatureSpecs = newCavityTemperatureSpecs,
                    burnerSpecs = newBurnerSpecs,
                    region = newRegion,
                    controlInterfaces = newControlInterfaces,
                    sensorInterfaces = newSensorInterfaces,
                    stopCookingDuration = newStopCookingDuration,
                    fuelType = newFuelType,
                )
            else
                ApplianceController.ApplianceCapabilities(
                    sku = newSku,
                    burnerCount = newBurnerCount,
                    grillSerialNumber = newGrillSerialNumber,
                    otherCapabilities = newOtherCapabilities,
                    maxWiredProbes = newWiredProbeCount,
                    maxWirelessProbes = newWirelessProbeCount,
                    deviceClass = newDeviceClass,
                    probeTemperatureSpecs = newProbeTemperatureSpecs,
                    cavityTemperatureSpecs = newCavityTemperatureSpecs,
                    burnerSpecs = newBurnerSpecs,
                    region = newRegion,
                    controlInterfaces = newControlInterfaces,
                    sensorInterfaces = newSensorInterfaces,
                    stopCookingDuration = newStopCookingDuration,
                    fuelType = newFuelType,
                )
            // Callbacks fire only when the merged capabilities differ from the current ones. A
            // repeated load with the same data publishes nothing.
            if (capabilitiesState.value != newCaps) {
                capabilitiesState.value = newCaps
                callbacks.forEach {
                    it.onCapabilities(this@SmartAppliance, newCaps)
                }
            }
        }
    }

    private fun handleProxyRequest(message: IncomingProxyRequestMessage) {
        val body = message.envelope.payload
        // The call is asynchronous. Failures are only logged, so the proxy request then gets no
        // response message.
        juneApi.sendProxyMessage(body).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(
                call: Call<ResponseBody>,
                throwable: Throwable?,
            ) {
                // The throwable is declared nullable, so both cases are logged to keep the call in
                // the log.
                if (throwable != null) {
                    Logr.logWarnThrowable("SmartAppliance", throwable, "Failed to send proxy request. call=$call")
                } else {
                    Logr.logWarn("SmartAppliance", "Failed to send proxy request. call=$call")
                }
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>?,
            ) {
                // A null response is dropped without logging or replying.
                if (response != null) {
                    // Reading the body is blocking I/O, so it is moved to the IO thread instead of
                    // running in the Retrofit callback.
                    schedulerFactory.runOnIoThread {
                        if (response.isSuccessful) {
                            // A null body sends nothing. An empty body still sends a response with
                            // no bytes.
                            response.body()?.bytes()?.let {
                                val proxyResponseMessage =
                                    OutgoingProxyResponseMessage(
                                        messageVersion.version,
                                        it,
                                    )
                                sendMessage(proxyResponseMessage)
                            }
                        } else {
                            // A non-success status is logged and nothing is sent back.
                            Logr.logWarn(
                                "SmartAppliance",
                                "Server returned an error on proxy response. call=$call; response=$response",
                            )
                        }
                    }
                }
            }
        })
    }

    private fun onConnectionStateChanged(
        appliance: SmartAppliance,
        states: ConnectionStates,
    ) {
        val oldStatus = appliance.applianceStatus
        val combinedConnectionState = states.combinedState
        // Losing or not yet having a connection makes the device state unknown. Only CONNECTED
        // keeps the last reported device state.
        val newDeviceState = when (states.combinedState) {
            ApplianceController.ConnectionState.PENDING,
            ApplianceController.ConnectionState.DISCONNECTED,
            -> DeviceState.UNKNOWN
            ApplianceController.ConnectionState.CONNECTED -> appliance.applianceStatus.deviceState
        }
        // Only the connection-related fields are replaced. All other status fields carry over from
        // the old status.
        val newStatus = oldStatus.copy(
            connectionState = combinedConnectionState,
            deviceState = newDeviceState,
            internetConnectionState = states.bleState,
            wifiState = states.wifiState,
        )
        appliance.applianceStatus = newStatus
        // Every callback is told on each emission, including ones where the combined state did not
        // change.
        appliance.callbacks.forEach { callback -> callback.onStateChanged(appliance) }
    }

    private fun subscribeToConnectionStates(): i10.b_2 =
        connectionStateObservable
            .N(schedulerFactory.ioScheduler())
            .G(schedulerFactory.mainThreadScheduler())
            .K { this.onConnectionStateChanged(this, it) }

    /**
     * Ticks are handled on the main thread, the same thread the connection updates are delivered
     * on.
     */
    private fun subscribeToClock(): i10.b_2 =
        clock.timeChanges()
            .N(schedulerFactory.mainThreadScheduler())
            .G(schedulerFactory.mainThreadScheduler())
            .K { this.onClockTick(this, it) }

    private fun handleSerialNumber(msg: IncomingSerialNumberMessage) {
        applianceStream.publish(msg.serialNumber)
    }

    private fun handleWifiScanResults(message: IncomingWifiScanResultsMessage) {
        // The listener is held weakly. If it was never set or has been collected, scan results are
        // dropped.
        listenerRef?.get()?.onScanResults(message.scanResults)
    }

    private fun onClockTick(appliance: SmartAppliance, tick: Clock) {
        // Each clock tick cancels every outstanding request on this appliance.
        appliance.cancelAllRequests()
    }

    companion object
}
