/*
 * Drives one paired appliance through a SaberMessenger and reacts to what the appliance sends
 * back. Outgoing requests such as display options and timers check their preconditions first and
 * report failures through the caller's callback instead of sending. Incoming messages are routed
 * by type: OTA data is merged into statusDetails, Wi-Fi scan results go to a weakly held callback,
 * proxy requests are forwarded through the JuneApi, and status responses are processed on the IO
 * dispatcher. Connection-state changes rebuild applianceStatus. The OTA handlers and the
 * connection-state observer end by notifying every registered callback, and each observe method
 * returns a Disposable that the caller must hold and dispose.
 */
package com.zensaro.sdk.cloud

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.ApplianceController
import com.zensaro.ApplianceDetailsRepository
import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.connectivity.WifiScanResultsCallback
import com.zensaro.model.ApplianceDetails
import com.zensaro.model.CookTarget
import com.zensaro.model.DeviceState
import com.zensaro.model.SlottedCookTarget
import com.zensaro.model.TimerTarget
import com.zensaro.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.zensaro.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.zensaro.sdk.cloud.ble.IncomingBleMessage
import com.zensaro.sdk.cloud.ble.IncomingErrorMessage
import com.zensaro.sdk.cloud.ble.IncomingNotificationMessage
import com.zensaro.sdk.cloud.ble.IncomingOtaPackageIdMessage
import com.zensaro.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.zensaro.sdk.cloud.ble.IncomingProxyRequestMessage
import com.zensaro.sdk.cloud.ble.IncomingSerialNumberMessage
import com.zensaro.sdk.cloud.ble.IncomingWifiScanResultsMessage
import com.zensaro.sdk.cloud.ble.InvalidIncomingBleMessage
import com.zensaro.sdk.cloud.ble.SetApplianceDisplayOptionsMessage
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.ota.ApplianceOtaCapabilities
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.RegistrationManager
import com.zensaro.sdk.cloud.security.ApplianceSecureSessionManager
import com.zensaro.sdk.cloud.socket.OkHttpMessaging
import com.zensaro.sdk.cloud.stream.Stream
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.DispatcherProvider
import com.zensaro.version.MessageFormatVersion
import com.zensaro.version.MutableMessageVersion
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ls.h_2
import ls.o_2

internal class SaberController(
    private val context: Context,
    internal val dispatcherProvider: DispatcherProvider,
    internal val pairing: AppliancePairingInternal,
    private val clock: Clock,
    internal val api: JuneApi,
    private val schedulerFactory: SchedulerFactory,
    private val messaging: OkHttpMessaging,
    internal val registrationManager: RegistrationManager,
    private val objectMapper: ObjectMapper,
    private val bleConnectionRepository: BleConnectionRepository,
    private val bleScope: h_2,
    private val btlePairingController: BtlePairingController,
    internal val applianceDetailsRepository: ApplianceDetailsRepository,
    internal val appScope: CoroutineScope,
    private val actionFlow: Lazy<*>,
    private val entries: List<*>,
    internal val bleAddress: String,
    internal val messageVersion: MutableMessageVersion,
    internal val statusStream: Stream<*>,
    private val connectionStates: o_2<ConnectionStates>,
    internal val callbacks: Set<ApplianceController.Callback>,
    internal val messenger: SaberMessenger,
    private val cookSessionManager: GalaxyCookSessionManager,
    private val counter: AtomicInteger
) : ApplianceController, ApplianceOtaCapabilities {

    /**
     * Held weakly, so a scan callback that nothing else references can be collected; scan results
     * then have nowhere to go and are only logged.
     */
    private var scanCallbackRef: WeakReference<WifiScanResultsCallback>? = null

    private var scope: CoroutineScope? = null

    /**
     * Accumulates OTA details across messages and stays null until the first OTA package id or
     * version vector arrives.
     */
    internal var statusDetails: ApplianceStatusDetails? = null

    internal var secureSessionManager: ApplianceSecureSessionManager? = null

    /**
     * Must be assigned before observeApplianceStatus receives its first state, because that
     * handler reads the previous value and reading an unassigned lateinit property throws.
     */
    private lateinit var applianceStatus: ApplianceController.ApplianceStatus

    override fun setDisplayOptions(option: ApplianceController.DisplayOptions, callback: ApplianceController.Request.Callback?) {
        // Display options need at least the ROCKET message format
        if (messageVersion.version < MessageFormatVersion.ROCKET.version) {
            Logr.logError(TAG, "setDisplayOptions not supported")
            // With a null callback, an unsupported version fails with nothing but the log line.
            callback?.onError(ApplianceController.Request.Callback.Error.UNSUPPORTED_OPERATION)
        } else {
            Logr.logDebug(TAG, "Setting appliance display option to $option")
            // The message carries the current messageVersion number, not the ROCKET minimum.
            val msg = SetApplianceDisplayOptionsMessage(messageVersion.version, option)
            sendMessageInternal(msg, callback)
        }
    }

    internal var applianceDetails: ApplianceDetails? = null

    private fun onOtaPackageIdMessage(message: IncomingOtaPackageIdMessage) {
        // Copying keeps anything seen earlier: a package id arriving first yields details with
        // only otaPackageId set, and a later version vector copies that object and adds its own
        // field.
        val details = this.statusDetails?.copy(otaPackageId = message.packageId) ?: ApplianceStatusDetails(otaPackageId = message.packageId)
        this.statusDetails = details

        // Every callback gets the same merged snapshot, together with the pairing id.
        callbacks.forEach { it.onStatusDetails(this, details, pairing.id) }
    }

    private fun onOtaVersionVectorMessage(message: IncomingOtaVersionVectorMessage) {
        val details = this.statusDetails?.copy(otaVersionVector = message.versionVector) ?: ApplianceStatusDetails(otaVersionVector = message.versionVector)
        this.statusDetails = details

        callbacks.forEach { it.onStatusDetails(this, details, pairing.id) }
    }

    private fun handleIncomingProxyRequestMessage(message: IncomingProxyRequestMessage) {
        val envelope = message.envelope
        // Only the envelope's request is forwarded, and both overrides below just log, so neither
        // outcome reaches the controller's callbacks.
        api.sendProxyMessage(envelope.request).G(object : xy.d_2 {
            override fun onFailure(call: xy.b_2?, t: Throwable?) {
                if (t != null) {
                    Logr.logWarn(TAG, t, "Failed to send proxy request. call=${call.toString()}")
                } else {
                    Logr.logWarn(TAG, "Failed to send proxy request. call=${call.toString()}")
                }
            }

            override fun onResponse(call3: xy.b_2?, response: xy.x_2?) {
                // A null response is ignored, and a non-null one is only logged, through runOnIo.
                response?.let {
                    schedulerFactory.runOnIo {
                        Logr.logDebug(TAG, "Processed proxy request/response -> $it")
                    }
                }
            }
        })
    }

    private fun onWifiScanResultsMessage(message: IncomingWifiScanResultsMessage) {
        Logr.logInfo(TAG, "Received Wifi Scan Results --> ${message.scanResults}")
        // If no callback was registered or it has been collected, the results are dropped after
        // logging.
        scanCallbackRef?.get()?.onScanResults(message.scanResults)
    }

    private suspend fun loadCachedApplianceDetails() {
        // The repository read runs on the IO dispatcher and suspends the caller until it finishes.
        val cached = withContext(dispatcherProvider.ioDispatcher) {
            applianceDetailsRepository.loadDetails(pairing.id)
        }
        // A missing cache entry falls back to a fresh ApplianceDetails for this pairing id, so
        // applianceDetails is non-null once this call returns.
        applianceDetails = cached ?: ApplianceDetails(pairing.id)
        withContext(dispatcherProvider.mainDispatcher) {
            // The main-thread step receives the raw cache result, which may be null, rather than
            // the fallback stored above.
            loadCachedApplianceDetailsOnMain(cached)
        }
    }

    private fun observeApplianceStatus(): Disposable {
        val connectionEventFlow: o_2<ConnectionStates> = this.connectionStates
        val ioScheduler = schedulerFactory.ioScheduler
        val mainScheduler = schedulerFactory.mainScheduler
        val observable = connectionEventFlow.h0(ioScheduler)
        val result = observable.Z(mainScheduler)

        return result.d0 { state ->
            val prevStatus = applianceStatus
            val connState = state.overallState
            // The device state is only known while the appliance is connected
            val deviceState = when (state.overallState) {
                // A drop from CONNECTED to DISCONNECTED resets deviceState to UNKNOWN, and a later
                // CONNECTED keeps that UNKNOWN, because it copies the previous value.
                ApplianceController.ConnectionState.CONNECTED -> prevStatus.deviceState
                ApplianceController.ConnectionState.PENDING,
                ApplianceController.ConnectionState.DISCONNECTED -> DeviceState.UNKNOWN
            }
            // copy keeps every other field of the previous status; only the connection, device,
            // BLE and Wi-Fi fields change.
            applianceStatus = prevStatus.copy(
                connectionState = connState,
                deviceState = deviceState,
                bleConnectionState = state.bleState,
                wifiConnectionState = state.wifiState
            )

            callbacks.forEach { it.onApplianceStatusChanged(this) }
        }
    }

    private fun observeClockChanges() : Disposable {
        return clock.timeChanges()
            .h0(schedulerFactory.mainScheduler)
            .Z(schedulerFactory.mainScheduler)
            .d0({
                // Each reported time change re-runs updateApplianceSystemTime, and nothing from
                // the event itself is used.
                updateApplianceSystemTime()
            })
    }

    private fun observeCookStatusUpdates(): Disposable? {
        return cookSessionManager.observeCookSessionStatus()
            .Z(schedulerFactory.mainScheduler)
            .d0 { status: GalaxyCookSessionManager.Status ->
                runBlocking {
                    // updateCookStatus suspends, so runBlocking holds the thread running this
                    // lambda until each status update has finished.
                    updateCookStatus(status)
                }
            }
    }

    private fun observeIncomingMessages(): Disposable? {
        // The first lambda answers false only for InvalidIncomingBleMessage.
        val result = messenger.incoming
            .J { message: IncomingBleMessage -> message !is InvalidIncomingBleMessage }
            .h0(schedulerFactory.ioScheduler)
            .Z(schedulerFactory.mainScheduler)
        val result2 = result.d0 { message: IncomingBleMessage? ->
            when (message) {
                is IncomingErrorMessage -> handleIncomingErrorMessage(message)
                is IncomingWifiScanResultsMessage -> onWifiScanResultsMessage(message)
                is IncomingProxyRequestMessage -> handleIncomingProxyRequestMessage(message)
                is IncomingNotificationMessage -> handleIncomingNotificationMessage(message)
                is IncomingSerialNumberMessage -> handleSerialNumber(message)
                is IncomingApplianceCapabilitiesMessage -> handleIncomingApplianceCapabilitiesMessage(message)
                is IncomingApplianceStatusResponseMessage -> {
                    // Status responses are the only type launched on appScope with the IO
                    // dispatcher; every other type is handled inline here, so this handler can run
                    // alongside messages that arrive later.
                    appScope.launch(dispatcherProvider.ioDispatcher) {
                        handleApplianceStatusResponse(message)
                    }
                }
                is InvalidIncomingBleMessage -> {}
                is IncomingOtaVersionVectorMessage -> onOtaVersionVectorMessage(message)
                is IncomingOtaPackageIdMessage -> onOtaPackageIdMessage(message)
            }
        }
        return result2
    }

    private var timer: Timer? = null

    override fun setTimer(milliseconds: Int, target: CookTarget, callback: ApplianceController.Request.Callback?): ApplianceController.Request {
        // Only a TimerTarget is accepted; any other target reports INVALID_TARGET and sends
        // nothing.
        return if (target !is TimerTarget) {
            callback?.onError(ApplianceController.Request.Callback.Error.INVALID_TARGET)
            // Both branches return a fresh Request bound to the clock, so callers get a Request
            // even when the target is rejected.
            object : ApplianceController.Request(clock) {}
        } else {
            // The callback is handed on to the messenger rather than called here.
            messenger.startTimer(milliseconds, target as SlottedCookTarget, callback)
            object : ApplianceController.Request(clock) {}
        }
    }

    companion object {
        private const val TAG = "SaberController"
        /**
         * Created once per process and shared by every SaberController instance.
         */
        private val INSTANCE_ID: UUID = UUID.randomUUID()
    }
}
