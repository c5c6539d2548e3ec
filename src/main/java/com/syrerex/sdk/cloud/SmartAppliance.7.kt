package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.connectivity.WifiScanResultsCallback
import com.syrerex.linking.LinkingResult
import com.syrerex.model.CookProgram
import com.syrerex.model.CookTarget
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.TimerTarget
import com.syrerex.sdk.cloud.ble.ConfigureWifiMessage
import com.syrerex.sdk.cloud.ble.FetchApplianceStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingProbeLinkingResponseMessage
import com.syrerex.sdk.cloud.ble.ProbeLinkingRequestMessage
import com.syrerex.sdk.cloud.ble.ProbeLinkingResponseStatus
import com.syrerex.sdk.cloud.ble.SetApplianceSystemTimeMessage
import com.syrerex.sdk.cloud.ble.SetApplianceTimeZoneId
import com.syrerex.sdk.cloud.messaging.MessengerResult
import com.syrerex.sdk.cloud.messaging.MessengerUtils
import com.syrerex.sdk.cloud.ota.ApplianceOtaCapabilities
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.version.MessageFormatVersion
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SmartAppliance : ApplianceController, ApplianceOtaCapabilities {

    override fun cancelAllRequests() {
        // update the appliance with the current system time
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("UTC")
        // Whole seconds since the epoch, with milliseconds truncated. For example, 12_345 ms
        // becomes 12 s.
        val applianceSystemTimeSeconds = calendar.timeInMillis / 1000
        Logr.logDebug(
            "SmartAppliance", "Setting appliance System Time to $applianceSystemTimeSeconds secs"
        )

        sendMessage(
            SetApplianceSystemTimeMessage(messageVersion.version, applianceSystemTimeSeconds)
        )
    }

    override fun setTimer(
        milliseconds: Int,
        target: CookTarget,
        callback: ApplianceController.Request.Callback?
    ): ApplianceController.Request {
        // A target that is not a TimerTarget gets INVALID_TARGET right away and nothing is sent. A
        // request object is still returned so the caller always receives one.
        if (target !is TimerTarget) {
            callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_TARGET)
            return SetTimerRequestOne(clock)
        }

        // Relies on every TimerTarget also being a SlottedCookTarget. Any other TimerTarget makes
        // this cast throw ClassCastException.
        messenger.startTimer(milliseconds, target as SlottedCookTarget, callback)

        return SetTimerRequestTwo(clock)
    }

    override fun startPrimitiveCook(
        trigger: CookProgram.Trigger,
        target: CookTarget,
        callback: ApplianceController.Request.Callback?
    ): ApplianceController.Request {
        // On a bad target the callback gets INVALID_TARGET and no cook is started, yet a request
        // is still returned.
        if (target !is SlottedCookTarget) {
            callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_TARGET)
        } else {
            // The trigger runs only inside the block passed to cancelCookIfActiveAndPerform, not
            // before it.
            cancelCookIfActiveAndPerform(target, callback) {
                runCookTrigger(this, trigger, target, callback)
            }
        }
        return StartPrimitiveCookRequest(clock)
    }

    override fun setCallback(callback: ApplianceController.Callback) {
        // Callbacks are added, not replaced, so earlier registrations stay.
        this.callbacks += callback
    }

    override fun scanWifiNetworks(callback: WifiScanResultsCallback) {
        // Appliances whose message version is below PARALLAX cannot scan, so callers must handle
        // UnsupportedOperationException.
        if (messageVersion.version < MessageFormatVersion.PARALLAX.value) {
            Logr.logError("SmartAppliance", "WifiScanning not supported")
            throw UnsupportedOperationException()
        } else {
            Logr.logDebug("SmartAppliance", "started WifiScanning")
            // Only a weak reference is kept, so the caller must hold the callback itself or scan
            // results may not reach it. A later scan replaces the stored listener.
            this.listenerRef = WeakReference(callback)
            requestWifiScan()
        }
    }

    override fun connectToWifi(networkName: String, password: String?) {
        Logr.logInfo(
            "SmartAppliance", "Attempting to connect to wifi.  Network name = " + networkName +
                    ", companionId = " + pairing.getPairingKey() +
                    ", appliance serial = " + pairing.getSerialNumber()
        )

        // send the ShareCredentials message
        sendMessage(
            ConfigureWifiMessage(
                messageVersion.version,
                ConfigureWifiMessage.Command.SHARE_CREDENTIALS,
                networkName,
                password
            )
        )

        // send the FetchApplianceStatusMessage to get the most up to date appliance status after trying to connect to wifi
        // result not used
        sendMessage(FetchApplianceStatusMessage(messageVersion.version))
    }

    override fun setApplianceTimeZoneId(
        timeZoneId: String,
        callback: ApplianceController.Request.Callback?
    ) {
        sendMessageWithCallback(SetApplianceTimeZoneId(messageVersion.version, timeZoneId), callback)
    }

    /**
     * Starts BLE receiving and subscribes to the stream messages.
     */
    override fun startup() {
        Logr.logInfo("SmartAppliance", "[" + pairing.id + "] Starting up | BLE Address: " + serialNumber)
        // Every call increments the counter, but only the first one (counter was 0) sets up
        // subscriptions, the BLE connection and collectors. Later calls return here with nothing
        // new started.
        if (pendingRequests.getAndIncrement() > 0) {
            // we've already been started
            return
        }

        requestQueue.d(
            subscribeToConnectionStates(),
            subscribeToClock(),
            observeIncomingMessages()
        )

        cookSessionTracker.startCollectingCookingStatusChanges()

        establishAndMonitorBleConnection()

        // We can start listening for appliance socket events right away.
        messaging?.let { messaging ->
            messaging.connect()
            messenger.setOkHttpMessaging(pairing.id, messaging)
            startWebSocketConnectionPoller()
        }

        // observe connection state changes
        requestQueue.c(
            connectionStateObservable
                .N(schedulerFactory.getIoScheduler())
                .G(schedulerFactory.getMainThreadScheduler())
                .q {
                    this.handleDisconnected()
                }
                .K { connectionState: ConnectionStates ->
                    this.onConnectionStateChanged(
                        connectionState
                    )
                }
        )

        // Keep the appliance notifier up to date.
        messenger.setApplianceNotifier(notifier, pairing.id)

        // Get the current appliance details
        scope3.launch {
            loadCachedApplianceDetails()
        }
        scope3.launch(dispatcherProvider.io()) {
            statusFlow.collect()
        }
        scope3.launch(dispatcherProvider.main()) {
            commandFlow.collect(OtaStatusCollector(this@SmartAppliance))
        }
        scope3.launch {
            // distinctUntilChanged lets ConnectionChangeHandler run only when the combined state
            // really changes. flatMapLatest then cancels the inner flow started for the previous
            // state.
            combine(
                t60.j_2.b(statusStream.observe()),
                t60.j_2.b(bleStateStream.observe()),
                ConnectionStatesTransform()
            )
                .distinctUntilChanged()
                .onEach(ConnectionChangeHandler(this@SmartAppliance))
                .flatMapLatest(FlatMapLatestTrigger(this@SmartAppliance))
                .collect(OtaJobRequestCollector(this@SmartAppliance))
        }
        scope3.launch {
            combine(
                capabilitiesState,
                probeLinkManager.observeLinkedProbes(),
                CapabilitiesTransform(this@SmartAppliance)
            )
                .distinctUntilChanged()
                .collect(LinkedProbesCollector(this@SmartAppliance))
        }
        // Companion OTA events
        scope3.launch {
            companionOtaController.otaStatusFlow
                .collect(EventCollector(this@SmartAppliance))
        }
    }

    override suspend fun linkWirelessProbe(
        probeSerialNumber: String, probeSku: String
    ): LinkingResult {
        val message = ProbeLinkingRequestMessage(
            messageVersion.version,
            true,
            probeSerialNumber,
            probeSku
        )
        // The appliance has 30000 ms, which is 30 seconds, to answer before the result becomes
        // ResponseTimeout.
        val result = MessengerUtils.requestForResponse(
            ::sendMessageForDelivery,
            LinkWirelessProbeRequest(messenger),
            message,
            30000L
        )
        return when (result) {
            MessengerResult.ResponseTimeout -> {
                return LinkingResult.TimeOutError(probeSerialNumber)
            }

            is MessengerResult.SendFailed -> {
                LinkingResult.SendFailed(probeSerialNumber)
            }

            is MessengerResult.Success<*> -> {
                // Assumes a successful response is always an IncomingProbeLinkingResponseMessage.
                // Any other type throws ClassCastException here.
                val response = result.response as IncomingProbeLinkingResponseMessage
                return when (response.status) {
                    ProbeLinkingResponseStatus.SUCCESS -> LinkingResult.LinkSuccess(
                        response.serialNumber, response.isLinked
                    )

                    ProbeLinkingResponseStatus.INTERNAL_ERROR -> LinkingResult.InternalError(response.serialNumber)
                    ProbeLinkingResponseStatus.UNSUPPORTED_PROBE_MODEL -> LinkingResult.UnsupportedProbeModel(
                        response.serialNumber
                    )

                    ProbeLinkingResponseStatus.MAX_LINKINGS_EXCEEDED -> LinkingResult.MaxLinkagesExceeded(
                        response.serialNumber
                    )
                }
            }
        }
    }

    override fun renameAppliance(name: String, callback: ApplianceController.Request.Callback?) {
        messenger.setApplianceName(name, callback)
    }

    override fun startOtaCheck() {
        // Delegates to the default body from ApplianceController.
        super<ApplianceController>.startOtaCheck()
    }
}
