package com.syrerex.sdk.cloud

import android.content.Context
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceDetailsRepository
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.appliance.TankScaleInsertType
import com.syrerex.linking.LinkingResult
import com.syrerex.model.ApplianceSourcedValue
import com.syrerex.model.CookMode
import com.syrerex.model.CookPrimitiveBuilder
import com.syrerex.model.CookProgram
import com.syrerex.model.CookTarget
import com.syrerex.model.OtherApplianceCapabilities
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.Temperature
import com.syrerex.model.UnitMass
import com.syrerex.model.isActive
import com.syrerex.model.knownValueOrNull
import com.syrerex.sdk.cloud.ble.IncomingProbeLinkingResponseMessage
import com.syrerex.sdk.cloud.ble.ProbeLinkingRequestMessage
import com.syrerex.sdk.cloud.ble.ProbeLinkingResponseStatus
import com.syrerex.sdk.cloud.ble.SetApplianceDisplayOptionsMessage
import com.syrerex.sdk.cloud.ble.ToggleLedLightsMessage
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.messaging.MessengerResult
import com.syrerex.sdk.cloud.messaging.MessengerUtils
import com.syrerex.sdk.cloud.models.GrillPrimitiveBuilder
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
import com.syrerex.version.MessageFormatVersion
import com.syrerex.version.MutableMessageVersion
import i10.a_2
import java.util.Timer
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import z20.z_2

class SmartAppliance(
    private val context: Context,
    private val serialProvider: SerialNumberProvider,
    private val schedulerFactory: SchedulerFactory,
    private val applianceNotifier: ApplianceNotifier,
    internal val clock: Clock,
    internal val juneApi: JuneApi,
    internal val registrationManager: RegistrationManager,
    private val applianceDetailsRepository: ApplianceDetailsRepository,
    private val secureSessionManager: GetApplianceSecureSessionManager,
    initialVersion: MessageFormatVersion,
    private val okHttpMessaging: OkHttpMessaging,
    private val bleConnectionRepository: BleConnectionRepository,
    private val btlePairingController: BtlePairingController,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    private val otaManager: OtaManager,
    private val trackActiveSnapshotsAction: TrackActiveSnapshotsAction,
    private val dispatcherProvider: DispatcherProvider,
    internal val storageRepository: SdkStorageRepository,
    internal val messenger: ApplianceMessenger,
) : ApplianceController, ApplianceOtaCapabilities {

    companion object {
        private val LOG = logging()
    }

    internal var statusDetails: ApplianceStatusDetails? = null

    private var applianceStatus: ApplianceController.ApplianceStatus? = null

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel its siblings. The whole
     * scope is cancelled only in shutdown.
     */
    private val scope = object : CoroutineScope {
        override val coroutineContext: CoroutineContext = SupervisorJob() + dispatcherProvider.global
    }

    private val singleThreadedScope = SingleThreadedCoroutineScope(scopeJob = SupervisorJob())

    /**
     * Taken once at construction, and used as the key for pairing, streams and the BLE connection
     * release.
     */
    internal val serialNumber = serialProvider.next()

    internal val pairing = AppliancePairingInternal(serialNumber, dispatcherProvider, clock)
    /**
     * A mutable copy, so the negotiated version can change without altering initialVersion.
     * Messages read it at send time.
     */
    internal val messageVersion = MutableMessageVersion(initialVersion.value)
    internal val commandFlow = MutableStateFlow<OtaStatus>(OtaStatus.IDLE)
    internal val capabilitiesState = MutableStateFlow<ApplianceController.ApplianceCapabilities?>(null)

    /**
     * No replay, so subscribers only receive status events published after they subscribe.
     */
    private val statusStream =
        Streams<ApplianceStatusEvent>(serialNumber, "statusStream", newThreadDispatcher+Job(),hasReplay = false)
    /**
     * Replays the latest state, so a new subscriber immediately learns the current connection,
     * including DISCONNECTED after shutdown.
     */
    internal val connectionStateStream: Stream<ApplianceController.ConnectionState> = Streams(
        serialNumber, "connectionStateStream", newThreadDispatcher+Job(),
        hasReplay = true
    )
    internal val bleStateStream: Stream<ApplianceController.ConnectionState> = Streams(
        serialNumber, "bleStateStream", newThreadDispatcher+Job(),
        hasReplay = true
    )
    private val powerOffRequests = MutableStateFlow(0L)
    private val capabilityVersion = MutableStateFlow(0L)

    /**
     * Built once on first use, so every caller shares the same flow over statusStream.
     */
    private val eventFlow: Flow<ApplianceStatusEvent> by lazy { statusStream.asFlow() }

    // Number of holders of this appliance; the last one to shut down releases its resources
    private val referenceCount = AtomicInteger()
    private val subscriptions = a_2()

    private var pollTimer: Timer? = null
    private var heartbeatTimer: Timer? = null
    private var bleTimer: Timer? = null


    private val cookSessionTracker =
        CookSessionTracker(serialNumber, statusStream, dispatcherProvider)


    override suspend fun isBleOtaSupported(): Boolean {
        if (isConnected())
            return true
        // Unknown capabilities are treated as supported
        return this.getCapabilitiesAsync()?.contains(OtherApplianceCapabilities.SUPPORTS_BLE_OTA) != false
    }

    override suspend fun isWifiOtaSupported(): Boolean {
        if (isConnected())
            return false
        // Unknown capabilities are treated as supported
        return this.getCapabilitiesAsync()?.contains(OtherApplianceCapabilities.SUPPORTS_WIFI_OTA) != false
    }

    override fun getOtaStatus(): OtaStatus = commandFlow.value

    override fun getCookStatus(): ApplianceController.ApplianceCookStatus? {
        return cookSessionTracker.getLastCookStatus()
    }

    override fun getStatus(): ApplianceController.ApplianceStatus? {
        return applianceStatus
    }

    override fun getCapabilities(): ApplianceController.ApplianceCapabilities? {
        return capabilitiesState.value
    }

    override fun getStatusDetails(): ApplianceStatusDetails? {
        return statusDetails
    }

    override fun setDisplayOption(
        option: ApplianceController.DisplayOptions,
        callback: ApplianceController.Request.Callback?
    ) {
        // Appliances speaking a message format older than ROCKET get UNSUPPORTED_OPERATION, and
        // nothing is sent.
        if (messageVersion.version < MessageFormatVersion.ROCKET.value) {
            Logr.error("SmartAppliance", "setDisplayOptions not supported")
            callback?.onComplete(ApplianceController.Request.Callback.Error.UNSUPPORTED_OPERATION)
            return
        }
        Logr.info("SmartAppliance", "Setting appliance display option to $option")
        sendMessage(
            SetApplianceDisplayOptionsMessage(
                messageVersion = messageVersion.version,
                ledBarSetting = option
            ), callback
        )
    }

    override fun setTemperatureUnit(
        unit: ApplianceController.TemperatureUnit,
        callback: ApplianceController.Request.Callback?
    ) {
        messenger.setTemperatureUnit(unit, callback)
    }


    override fun startCooking(
        cookProgram: CookProgram,
        selectedDimensions: Map<String, ApplianceSourcedValue>?,
        target: CookTarget, callback: ApplianceController.Request.Callback?
    ): ApplianceController.Request {
        // The cook program runs on an IO thread, and the returned request is created immediately.
        // Success or failure reaches the caller only through the callback.
        schedulerFactory.runOnIoThread {
            runCookProgram(
                cookProgram,
                target,
                this@SmartAppliance,
                callback,
                selectedDimensions
            )
        }
        return StartCookingRequest(clock)
    }

    override fun getProgramDimensions(): Map<String, ApplianceSourcedValue> {
        return cookSessionTracker.getSessionStatuses()
    }

    override fun startCook(
        cookMode: CookMode,
        targetTemp: Temperature?,
        simpleIntensity: z_2?,
        mainBurnerRequest: List<Any>?,
        isIgnitionRequest: Boolean?,
        callback: ApplianceController.Request.Callback?
    ) {
        // With no cook status known, the current mode counts as NONE, which makes needsCurrentCook
        // depend on NONE's isActive.
        val cookStatus = this.getCookStatus()?.cookStatus?.mode ?: CookMode.NONE
        val needsCurrentCook = cookStatus.isActive
        val needsNewCook = cookMode.isActive


        val otherCapabilities = getCapabilities()?.otherCapabilities?.knownValueOrNull()
        // A known capability list decides this. Only when capabilities are unknown does it fall
        // back to the paired model, where a model that disallows remote cavity temperature
        // requires the on-device start.
        val currentCookShortcut =
            otherCapabilities?.contains(OtherApplianceCapabilities.REQUIRES_SET_CAVITY_TEMPERATURE_ON_DEVICE_FIRST)
                ?: (!pairing.model.allowRemoteSetCavityTemp)

        // A remote start is rejected only when nothing is cooking, the requested mode is active,
        // and the appliance must set cavity temperature on the device first. Changing mode during
        // an active cook is still forwarded.
        if (!needsCurrentCook && needsNewCook && currentCookShortcut) {
            LOG.i { "[${pairing.id}] Unable to set cook mode to $cookMode: Not actively cooking ($cookStatus)" }
            callback?.onComplete(ApplianceController.Request.Callback.Error.NOT_ALLOWED)
        } else when (cookMode) {
            CookMode.NONE -> stopCooking(callback)
            CookMode.GRILL,
            CookMode.INDIRECT -> messenger.setCookMode(
                cookMode,
                targetTemp,
                simpleIntensity,
                mainBurnerRequest,
                isIgnitionRequest,
                callback
            )

            CookMode.CUSTOM,
            CookMode.MANUAL,
            CookMode.SIMPLE_INTENSITY -> {
                messenger.setCookMode(
                    cookMode,
                    targetTemp,
                    simpleIntensity,
                    mainBurnerRequest,
                    isIgnitionRequest,
                    callback
                )
            }

            // Smoke mode always sends a null target temperature, whatever targetTemp was passed.
            CookMode.SMOKE -> messenger.setCookMode(
                cookMode,
                null,
                simpleIntensity,
                mainBurnerRequest,
                isIgnitionRequest,
                callback
            )

            CookMode.OBSERVER -> messenger.setCookMode(
                cookMode,
                targetTemp,
                simpleIntensity,
                mainBurnerRequest,
                isIgnitionRequest,
                callback
            )

            CookMode.SEAR,
            CookMode.WARM,
            CookMode.STEAM -> messenger.setCookMode(
                cookMode,
                targetTemp,
                simpleIntensity,
                mainBurnerRequest,
                isIgnitionRequest,
                callback
            )
        }
    }

    override suspend fun awaitSessionReady(): ApplianceId {
        return pairing.id
    }

    override fun stopCook(callback: ApplianceController.Request.Callback?) {
        sendMessage(
            message = ToggleLedLightsMessage(
                ledType = ToggleLedLightsMessage.LedType.KNOB_LIGHTS,
                messageVersion = messageVersion.version
            ), callback
        )
    }

    override suspend fun unlinkWirelessProbe(
        probeSerialNumber: String?,
        probeSku: String?,
    ): LinkingResult {
        // pairingMode = false makes this an unlink request rather than a link request.
        val message = ProbeLinkingRequestMessage(
            messageVersion = messageVersion.version,
            pairingMode = false,
            probeSerialNumber = probeSerialNumber,
            productSku = probeSku
        )
        // Waits up to 30 seconds for the matching probe linking response.
        return when (val response: MessengerResult<IncomingProbeLinkingResponseMessage> =
            MessengerUtils.requestForResponse(
                sender = { sendMessageForDelivery(it) },
                messenger = messenger,
                messageToSend = message,
                timeoutMs = 30_000
            )) {
            // Timeout and send failure echo the serial that was requested. Appliance responses
            // carry the serial the appliance reported, which may be null when none was requested.
            MessengerResult.ResponseTimeout -> LinkingResult.TimeOutError(serialNumber = probeSerialNumber)
            is MessengerResult.SendFailed -> LinkingResult.SendFailed(serialNumber = probeSerialNumber)
            is MessengerResult.Success -> when (response.response.status) {
                ProbeLinkingResponseStatus.SUCCESS -> LinkingResult.UnlinkSuccess(
                    serialNumber = response.response.serialNumber,
                    linked = response.response.isLinked
                )

                ProbeLinkingResponseStatus.INTERNAL_ERROR -> LinkingResult.InternalError(
                    serialNumber = response.response.serialNumber
                )

                ProbeLinkingResponseStatus.UNSUPPORTED_PROBE_MODEL -> LinkingResult.UnsupportedProbeModel(
                    serialNumber = response.response.serialNumber
                )

                ProbeLinkingResponseStatus.MAX_LINKINGS_EXCEEDED -> LinkingResult.MaxLinkagesExceeded(
                    serialNumber = response.response.serialNumber
                )
            }
        }
    }

    override fun powerOff() {
        // The counter is incremented rather than set, because a StateFlow emits only values that
        // differ from the current one. Each request therefore produces a new value (0 to 1 to 2),
        // even when repeated.
        powerOffRequests.value++
    }

    override fun shutdown() {
        Logr.info("SmartAppliance", "Shutdown started")
        // A call made while the count is already zero does nothing, so extra shutdowns never push
        // the count below zero. Only the call that brings the count to zero releases resources.
        // DISCONNECTED is published on both streams before the messenger, scopes and timers are
        // closed, so replaying subscribers see the final state.
        if (referenceCount.get() != 0 && referenceCount.decrementAndGet() <= 0) {
            cookSessionTracker.close()
            bleConnectionRepository.release(serialNumber)
            stopMonitoring()
            okHttpMessaging.disconnect()
            val state = ApplianceController.ConnectionState.DISCONNECTED
            connectionStateStream.publish(state)
            bleStateStream.publish(state)
            messenger.close()
            subscriptions.g()
            scope.cancel()
            singleThreadedScope.close()
            pollTimer?.cancel()
            bleTimer?.cancel()
            heartbeatTimer?.cancel()
        }
    }

    override fun getCookSessions(): List<*> {
        return cookSessionTracker.getCookSessions()
    }

    override fun getEventFlow(): Flow<ApplianceStatusEvent> = eventFlow

    override fun setTankScaleConfiguration(
        tareWeight: UnitMass,
        fillWeight: UnitMass,
        insertType: TankScaleInsertType?,
        callback: ApplianceController.Request.Callback?
    ) {
        messenger.setTankScaleConfiguration(tareWeight, fillWeight, insertType, callback)
    }

    override fun reboot() {
        // Incremented for the same reason as powerOffRequests: each reboot yields a distinct
        // StateFlow value.
        capabilityVersion.value++
    }

    override fun updateCookPlanStep(
        cookProgramId: UUID,
        cookPlanId: Int,
        target: SlottedCookTarget,
        callback: ApplianceController.Request.Callback?
    ) {
        messenger.updateCookTarget(cookProgramId, cookPlanId, target, callback, null, null)
    }

    override fun startBuiltCook(
        built: CookPrimitiveBuilder.Built,
        target: CookTarget,
        callback: ApplianceController.Request.Callback?
    ) {
        // Only slotted targets are accepted. Anything else fails with INVALID_TARGET before any
        // message is sent.
        if (target !is SlottedCookTarget) {
            callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_TARGET)
            return
        }
        when (built) {
            is GrillPrimitiveBuilder.Built -> {
                // Any active cook is cancelled before the grill primitive cook is started.
                cancelCookIfActiveAndPerform(target, callback) {
                    runGrillPrimitiveCook(this, built, target, callback)
                }
            }

            else -> callback?.onComplete(ApplianceController.Request.Callback.Error.INVALID_COOK_PROGRAM)
        }
    }

    /**
     * Being connected means being paired here. Both OTA checks depend on this.
     */
    override fun isConnected(): Boolean = pairing.isPaired

    fun stopCooking(callback: ApplianceController.Request.Callback?) {
        messenger.setCookMode(
            CookMode.NONE,
            Temperature.celsius(Short.MIN_VALUE),
            null,
            null,
            null,
            callback
        )
    }
}
