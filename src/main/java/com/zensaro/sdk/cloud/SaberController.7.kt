/*
 * Controls one appliance: cook, Wi-Fi and OTA requests go out through the messenger, and status
 * values cached in fields are read back by plain getters that make no request. Every lateinit
 * field must be assigned before any method that reads it runs, or Kotlin throws
 * UninitializedPropertyAccessException. Outgoing BLE messages are launched on singleThreadScope,
 * and an encryption failure requests a new secure-session handshake instead of answering the
 * caller. Teardown is reference-counted through activeRequestCount, so shutdown only releases the
 * BLE entry, the socket, the streams and the scopes when the count drops to zero.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import com.zensaro.OtaStatus
import com.zensaro.model.BurnerStatus
import com.zensaro.model.CookMode
import com.zensaro.model.CookProgram
import com.zensaro.model.IRIntensity
import com.zensaro.sdk.cloud.ble.ConfigureWifiMessage
import com.zensaro.sdk.cloud.ble.IncomingSerialNumberMessage
import com.zensaro.sdk.cloud.messaging.JoslEncryptionError
import com.zensaro.sdk.cloud.ota.OtaJobRequest
import com.zensaro.sdk.cloud.util.Logr
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The getters for status, cook status, details and capabilities return whatever was last stored in
 * the matching nullable field, so they answer null until something assigns it.
 */
class SaberController : ApplianceController, com.zensaro.sdk.cloud.ota.ApplianceOtaCapabilities {
    private lateinit var context: android.content.Context
    private lateinit var dispatcherProvider: com.zensaro.util.DispatcherProvider
    private lateinit var api: com.zensaro.sdk.cloud.rest.JuneApi
    private lateinit var pairing: com.zensaro.sdk.cloud.AppliancePairingInternal
    private lateinit var clock: com.zensaro.sdk.cloud.framework.Clock
    private lateinit var schedulerFactory: com.zensaro.sdk.cloud.framework.SchedulerFactory
    /**
     * Nullable because a socket may never exist; shutdown only disconnects it, cancels the timer
     * and pushes DISCONNECTED on the connection stream when it is non-null.
     */
    private var messaging: com.zensaro.sdk.cloud.socket.OkHttpMessaging? = null
    private lateinit var objectMapper: com.fasterxml.jackson.databind.ObjectMapper
    private lateinit var notifier: com.zensaro.sdk.cloud.notifications.ApplianceNotifier
    private lateinit var bleConnectionRepository: com.zensaro.sdk.cloud.BleConnectionRepository
    private lateinit var btlePairingController: BtlePairingController
    private lateinit var activeSnapshotsAction: com.zensaro.sdk.cloud.snapshots.TrackActiveSnapshotsAction
    private lateinit var appScope: kotlinx.coroutines.CoroutineScope
    /**
     * Nullable scope for the current session; clearSession passes null to updateSessionScope.
     */
    private var sessionScope: CoroutineScope? = null
    private lateinit var singleThreadScope: com.zensaro.sdk.cloud.util.SingleThreadedCoroutineScope
    private lateinit var bleScope: ls.h_2
    private lateinit var entryList: List<*>
    /**
     * When true, setCookMode skips both the remote cavity-temperature permission check and the
     * SMOKE-while-NONE check.
     */
    private var active: Boolean = false
    private lateinit var bleAddress: String
    private lateinit var messageVersion: com.zensaro.version.MutableMessageVersion
    private var applianceStatus: ApplianceController.ApplianceStatus? = null
    private var statusDetails: com.zensaro.appliance.ApplianceStatusDetails? = null
    private var cookStatus: ApplianceController.ApplianceCookStatus? = null
    private var capabilities: ApplianceController.ApplianceCapabilities? = null
    /**
     * checkForUpdates adds one to this StateFlow's value; each increment yields a value different
     * from the last, so the StateFlow does not drop it as a duplicate.
     */
    private lateinit var refreshCounter: kotlinx.coroutines.flow.MutableStateFlow<Long>
    private lateinit var cookPrograms: Map<*, ApplianceCookProgram>
    private lateinit var burnerMap: Map<*, *>
    /**
     * getOtaStatus casts this value to OtaStatus, so a null or any other type stored here makes
     * that call throw.
     */
    private lateinit var notificationFlow: kotlinx.coroutines.flow.MutableStateFlow<Any?>
    private lateinit var otaJobFlow: kotlinx.coroutines.flow.MutableStateFlow<Any?>
    private lateinit var activeSet: Set<java.util.Locale>
    /**
     * Lazy, so the first getEventStream call builds the flow and every later call returns that
     * same instance.
     */
    private lateinit var actionFlow: Lazy<kotlinx.coroutines.flow.Flow<*>>
    private lateinit var statusStream: com.zensaro.sdk.cloud.stream.Stream
    private lateinit var errorStream: com.zensaro.sdk.cloud.stream.Stream
    private lateinit var connectionStateStream: com.zensaro.sdk.cloud.stream.Stream
    private lateinit var primaryStream: com.zensaro.sdk.cloud.stream.Stream
    private var secureSessionManager: com.zensaro.sdk.cloud.security.ApplianceSecureSessionManager? = null
    private lateinit var presetsController: PresetsController
    private lateinit var cookSessionManager: GalaxyCookSessionManager
    private lateinit var messenger: SaberMessenger
    private var timer: java.util.Timer? = null
    /**
     * Counts holders of this controller; shutdown decrements it and tears down only on the
     * decrement that reaches zero.
     */
    private lateinit var activeRequestCount: java.util.concurrent.atomic.AtomicInteger
    /**
     * CompositeDisposable.clear disposes every held subscription but leaves the container usable,
     * unlike dispose.
     */
    private lateinit var disposables: CompositeDisposable

    companion object {

        /**
         * A non-null trigger on the prompt always wins and the type is then ignored. Otherwise
         * only PROBE_TEMP_CEILING and PROBE_TEMP_FLOOR build a trigger, from the target's
         * milliCelsius; e.g. a null prompt, PROBE_TEMP_FLOOR and 60000 mC give
         * ProbeTempBelow(60000), while DURATION gives null.
         */
        fun createTrigger(
            triggerType: com.zensaro.rustlib.PrimitiveFactory.TriggerType,
            triggerTargetTemp: com.zensaro.model.Temperature,
            prompt: CookProgram.Prompt?,
        ): CookProgram.Trigger? {
            val promptTrigger = prompt?.trigger
            if (promptTrigger != null) {
                return promptTrigger
            } else {
                when (triggerType) {
                    com.zensaro.rustlib.PrimitiveFactory.TriggerType.UNKNOWN -> return null
                    com.zensaro.rustlib.PrimitiveFactory.TriggerType.PROBE_TEMP_CEILING -> return CookProgram.Trigger.ProbeTempAbove(
                        triggerTargetTemp.milliCelsius,
                    )
                    com.zensaro.rustlib.PrimitiveFactory.TriggerType.PROBE_TEMP_FLOOR -> return CookProgram.Trigger.ProbeTempBelow(
                        triggerTargetTemp.milliCelsius,
                    )
                    com.zensaro.rustlib.PrimitiveFactory.TriggerType.DURATION -> return null
                    com.zensaro.rustlib.PrimitiveFactory.TriggerType.FOOD_PRESENT -> return null
                    com.zensaro.rustlib.PrimitiveFactory.TriggerType.USER_INTERACTION -> return null
                    com.zensaro.rustlib.PrimitiveFactory.TriggerType.PROBE_CONNECTED -> return null
                    com.zensaro.rustlib.PrimitiveFactory.TriggerType.REMAINING -> return null
                    com.zensaro.rustlib.PrimitiveFactory.TriggerType.DOOR_EVENT -> return null
                    com.zensaro.rustlib.PrimitiveFactory.TriggerType.ETA_DURATION -> return null
                    com.zensaro.rustlib.PrimitiveFactory.TriggerType.ETA_REMAINING -> return null
                    com.zensaro.rustlib.PrimitiveFactory.TriggerType.AT_TEMP -> return null
                    com.zensaro.rustlib.PrimitiveFactory.TriggerType.ETA_PROBE_TEMP_CEILING -> return null
                    com.zensaro.rustlib.PrimitiveFactory.TriggerType.CAVITY_TEMP_CEILING -> return null
                    com.zensaro.rustlib.PrimitiveFactory.TriggerType.CAVITY_TEMP_FLOOR -> return null
                    else -> throw kotlin.NoWhenBranchMatchedException()
                }
            }
        }
    }

    override fun shutdown() {
        com.zensaro.sdk.cloud.util.Logr.logDebug("SaberController", "Shutdown started")

        // Trace of the check below: count 2 becomes 1 and returns; count 1 becomes 0 and tears
        // down; count 0 returns at once without decrementing, so a second shutdown after teardown
        // does nothing.
        val counter = activeRequestCount

        // Tear down only when the last holder releases the controller
        if (counter.get() == 0 || counter.decrementAndGet() > 0) {
            return
        }

        // Drops the appliance's BLE entry by address before the session scope is cleared.
        bleConnectionRepository.forgetAppliance(bleAddress)
        clearSession()

        // Copied to a local so the nullable var can be smart-cast.
        val socket = messaging
        if (socket != null) {
            socket.disconnect2()
            val t = timer
            if (t != null) {
                t.cancel()
            }
            connectionStateStream.push(ApplianceController.ConnectionState.DISCONNECTED)
        }

        statusStream.push(ApplianceController.ConnectionState.DISCONNECTED)
        connectionStateStream.push(ApplianceController.ConnectionState.DISCONNECTED)
        // The messenger and Rx subscriptions are cleared before appScope is cancelled; a cancelled
        // scope cancels its running coroutines and any job launched in it afterwards.
        messenger.clear()
        disposables.clear()
        appScope.cancel()
        singleThreadScope.close()
    }

    /**
     * Only a SlottedCookTarget is accepted; any other target reports INVALID_TARGET to a non-null
     * callback. In both cases a new PrimitiveCookRequest built from the clock is returned, so that
     * value does not show whether the request was sent.
     */
    override fun startPrimitiveCook(
        trigger: CookProgram.Trigger,
        target: com.zensaro.model.CookTarget,
        callback: ApplianceController.Request.Callback?,
    ): ApplianceController.Request {
        if (target !is com.zensaro.model.SlottedCookTarget) {
            if (callback != null) {
                callback.onError(com.zensaro.ApplianceController.Request.Callback.Error.INVALID_TARGET)
            }
        } else {
            // The messenger call is passed as a lambda to withCookTarget, which decides whether
            // and when it runs.
            withCookTarget(
                target,
                callback,
                { messenger.startPrimitiveCook(trigger, target, callback, null, null) },
            )
        }
        return PrimitiveCookRequest(clock)
    }

    /**
     * Dispatches on cookMode: NONE resets settings, GRILL and INDIRECT need permission, SMOKE is
     * refused while the cached mode is NONE, and CUSTOM, SIMPLE_INTENSITY and OBSERVER go straight
     * to the messenger.
     */
    override fun setCookMode(
        cookMode: CookMode,
        targetTemp: com.zensaro.model.Temperature?,
        simpleIntensity: nt.x_2?,
        mainBurnerRequest: List<BurnerRequest2?>?,
        isIgnitionRequest: Boolean?,
        callback: ApplianceController.Request.Callback?,
    ) {
        when (cookMode) {
            com.zensaro.model.CookMode.NONE -> {
                resetCookSettings(callback)
            }
            com.zensaro.model.CookMode.GRILL,
            com.zensaro.model.CookMode.INDIRECT,
            -> {
                // Reject cavity temperature requests unless remote setting is allowed
                if (!active && !pairing.model.allowRemoteSetCavityTemp) {
                    // Refused only when both flags are false; e.g. active false with
                    // allowRemoteSetCavityTemp false yields NOT_ALLOWED, while active true passes
                    // whatever the model allows.
                    if (callback != null) {
                        callback.onError(
                            com.zensaro.ApplianceController.Request.Callback.Error.NOT_ALLOWED,
                        )
                    }
                    return
                }
                // Passes the cached burner statuses, or null when no cook status has been stored
                // yet.
                messenger.setCookMode(
                    pairing.model,
                    cookMode,
                    targetTemp,
                    simpleIntensity,
                    mainBurnerRequest,
                    cookStatus?.burnerStatuses,
                    isIgnitionRequest,
                    callback,
                )
            }
            CookMode.SMOKE -> {
                // Reject smoke requests while the current cook mode is NONE
                if (!active) {
                    // Local copy for smart-casting; with no cached cook status the SMOKE request
                    // is not blocked. The === check is an identity comparison, which for enum
                    // constants matches ==.
                    val currentCookStatus = cookStatus
                    if (currentCookStatus != null &&
                        currentCookStatus.cookStatus?.cookMode === CookMode.NONE
                    ) {
                        if (callback != null) {
                            callback.onError(
                                com.zensaro.ApplianceController.Request.Callback.Error.NOT_ALLOWED,
                            )
                        }
                        return
                    }
                }
                // SMOKE always sends a null target temperature, whatever targetTemp the caller
                // gave.
                messenger.setCookMode(
                    pairing.model,
                    cookMode,
                    null,
                    simpleIntensity,
                    mainBurnerRequest,
                    cookStatus?.burnerStatuses,
                    isIgnitionRequest,
                    callback,
                )
            }
            CookMode.CUSTOM,
            com.zensaro.model.CookMode.SIMPLE_INTENSITY,
            com.zensaro.model.CookMode.OBSERVER,
            -> {
                // These modes pass no permission or current-mode check before sending.
                messenger.setCookMode(
                    pairing.model,
                    cookMode,
                    targetTemp,
                    simpleIntensity,
                    mainBurnerRequest,
                    cookStatus?.burnerStatuses,
                    isIgnitionRequest,
                    callback,
                )
            }
        }
    }

    /**
     * Sends the network name and password to the appliance as a SHARE_CREDENTIALS message with no
     * callback, so success or failure is not reported here; the log line carries the network name
     * and pairing values but not the password.
     */
    override fun pairAppliance(networkName: String, password: String?) {
        com.zensaro.sdk.cloud.util.Logr.logInfo(
            "SaberController",
            "Attempting to connect to wifi.  Network name = " + networkName + ", companionId = " + pairing.dataName + ", appliance serial = " + pairing.token,
        )
        sendMessage(
            ConfigureWifiMessage(
                messageVersion.version,
                ConfigureWifiMessage.Command.SHARE_CREDENTIALS,
                networkName,
                password,
            ),
        )
    }

    /**
     * Launched on the scope from singleThreadScope, so the caller returns before the send
     * completes and any result reaches the caller only through the callback.
     */
    private fun sendMessage(
        message: com.zensaro.sdk.cloud.ble.OutgoingBleMessage,
        callback: ApplianceController.Request.Callback? = null,
    ) {
        singleThreadScope.getScope().launch {
            val result = messenger.send(message)
            // An as? cast: any result that is not a JoslEncryptionError goes to the callback; on
            // an encryption error the callback is never invoked and a handshake is requested only
            // if a secure session manager exists.
            val error = result as? JoslEncryptionError
            if (error != null) {
                Logr.logError(
                    "SaberController",
                    "Encryption error. Message: $message | Error: ${error.error}",
                )
                secureSessionManager?.requestHandshake()
            } else {
                callback?.dispatch(dispatcherProvider, result)
            }
        }
    }
    /**
     * Passes null to updateSessionScope; shutdown calls this after forgetting the BLE entry.
     */
    fun clearSession() {
        updateSessionScope(null)
    }

    /**
     * Forwards the serial number string from the incoming message onto primaryStream.
     */
    private fun handleSerialNumber(
        serialNumberMessage: IncomingSerialNumberMessage,
    ) {
        primaryStream.push(serialNumberMessage.serialNumber)
    }

    /**
     * Explicitly delegates to ApplianceController's implementation, as disconnect and
     * startCookWithIntensity do below.
     */
    override fun stopCook() {
        super<ApplianceController>.stopCook()
    }

    override fun disconnect() {
        super<ApplianceController>.disconnect()
    }

    /**
     * Copies the map's values into a new list, in the map's iteration order.
     */
    override fun getCookPrograms(): List<ApplianceCookProgram> {
        return cookPrograms.values.toList()
    }

    override fun startCookWithIntensity(
        intensity: IRIntensity,
        burnerOverrides: List<BurnerRequest2>?,
        singleBurner: CookMode?,
        callback: com.zensaro.ApplianceController.Request.Callback?,
    ) {
        super<ApplianceController>.startCookWithIntensity(intensity, burnerOverrides, singleBurner, callback)
    }

    override fun getEventStream(): Flow<*> {
        return actionFlow.value
    }

    override suspend fun startOta(): Boolean {
        return !pairing.isReady
    }

    override suspend fun cancelOta(): Boolean {
        return pairing.model !== com.zensaro.model.ApplianceModel.MARTINI
    }

    override fun getOtaStatus(): OtaStatus {
        return notificationFlow.value as OtaStatus
    }

    override fun getStatusDetails(): com.zensaro.appliance.ApplianceStatusDetails? {
        return statusDetails
    }

    override fun getCookStatus(): ApplianceController.ApplianceCookStatus? {
        return cookStatus
    }

    override fun getStatus(): ApplianceController.ApplianceStatus? {
        return applianceStatus
    }

    override fun getCapabilities(): ApplianceController.ApplianceCapabilities? {
        return capabilities
    }

    override fun checkForUpdates() {
        val counter = refreshCounter
        counter.value = counter.value + 1L
    }

    /**
     * toMap returns a new map, so callers do not get the backing burnerMap itself.
     */
    override fun getDimensions(): Map<*, *> {
        return burnerMap.toMap()
    }

    override fun requestCookStatus(callback: ApplianceController.Request.Callback?) {
        messenger.cancelIgnitionRequest(callback)
    }

    override fun restart() {
        val flow = otaJobFlow
        flow.value = OtaJobRequest.Start()
    }

    /**
     * Returns the stored set itself, not a copy.
     */
    override fun getSupportedLocales(): Set<java.util.Locale> {
        return activeSet
    }

    override fun startOtaDownload(callback: ApplianceController.Request.Callback?) {
        messenger.restartAppliance2(callback)
    }

    /**
     * Combines the BLE and Wi-Fi states, with CONNECTED outranking PENDING and PENDING outranking
     * DISCONNECTED; e.g. BLE PENDING with Wi-Fi CONNECTED gives CONNECTED, and any pair with
     * neither CONNECTED nor PENDING gives DISCONNECTED.
     */
    private data class ConnectionStates(
        val bleState: ApplianceController.ConnectionState,
        val wifiState: ApplianceController.ConnectionState,
    ) {
        fun getOverallState(): ApplianceController.ConnectionState {
            val states = listOf(bleState, wifiState)
            if (states.contains(ApplianceController.ConnectionState.CONNECTED)) {
                return ApplianceController.ConnectionState.CONNECTED
            } else if (states.contains(ApplianceController.ConnectionState.PENDING)) {
                return ApplianceController.ConnectionState.PENDING
            } else {
                return ApplianceController.ConnectionState.DISCONNECTED
            }
        }
    }

    /**
     * Data class for the cook-status interface, so two instances with equal fields compare equal
     * and share a hash code.
     */
    data class SaberApplianceCookStatus(
        override val cookStatus: ApplianceController.CookStatus,
        override val cookSessionStatuses: List<ApplianceController.CookSessionStatus>,
        override val burnerStatuses: List<BurnerStatus>,
        override val applianceId: String,
        override val cookHistorySessionId: String?,
    ) : ApplianceController.ApplianceCookStatus
}
