/*
 * Implements the appliance controller and its OTA capabilities for one paired appliance, sending
 * messages over its connection and reacting to the status replies. Two timers do the polling: one
 * checks the appliance's cloud connection state every 7 seconds, and once fetch polling starts it
 * stops that poller and asks the appliance for its status every 10 seconds. updateOtaStatus maps
 * each status reply to an OtaStatus, publishes it on notificationFlow, and can switch to a BLE
 * companion OTA job through otaJobFlow. The OTA and presets helpers are built during construction
 * and share otaJobFlow with the controller.
 */
package com.zensaro.sdk.cloud

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.ApplianceController
import com.zensaro.ApplianceDetailsRepository
import com.zensaro.OtaStatus
import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.model.ApplianceDetails
import com.zensaro.model.CookTarget
import com.zensaro.model.SaberCookSessionId
import com.zensaro.sdk.cloud.ble.FetchApplianceStatusMessage
import com.zensaro.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.zensaro.sdk.cloud.ble.ScanWifiNetworks
import com.zensaro.sdk.cloud.ble.SetApplianceSystemTimeMessage
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.ota.ApplianceControllerOtaJobState
import com.zensaro.sdk.cloud.ota.ApplianceOtaCapabilities
import com.zensaro.sdk.cloud.ota.CompanionOtaController
import com.zensaro.sdk.cloud.ota.IsOtaRequiredAction
import com.zensaro.sdk.cloud.ota.OtaJobRequest
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.enqueueForSuccessBody
import com.zensaro.sdk.cloud.security.GetApplianceSecureSessionManager
import com.zensaro.sdk.cloud.snapshots.TrackActiveSnapshotsAction
import com.zensaro.sdk.cloud.stream.Stream
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.sdk.cloud.util.SingleThreadedCoroutineScope
import com.zensaro.util.DispatcherProvider
import com.zensaro.version.JoslVersion
import com.zensaro.version.MutableMessageVersion
import java.util.Calendar
import java.util.Timer
import java.util.TimeZone
import kotlin.concurrent.fixedRateTimer
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import ls.h_2

internal class SaberController(
    pairingData: SaberPairingData,
    private val context: Context,
    internal val dispatcherProvider: DispatcherProvider,
    internal val pairing: AppliancePairingInternal,
    private val clock: Clock,
    internal val api: JuneApi,
    private val schedulerFactory: SchedulerFactory,
    private val objectMapper: ObjectMapper,
    private val bleConnectionRepository: BleConnectionRepository,
    private val bleScope: h_2,
    private val btlePairingController: BtlePairingController,
    private val isOtaRequired: IsOtaRequiredAction,
    private val otaManager: OtaManager,
    internal val applianceDetailsRepository: ApplianceDetailsRepository,
    private val secureSessionFactory: GetApplianceSecureSessionManager,
    private val activeSnapshotsAction: TrackActiveSnapshotsAction,
    createPresetsController: CreatePresetsController,
    internal val appScope: CoroutineScope,
    private val singleThreadScope: SingleThreadedCoroutineScope,
    companionOtaControllerFactory: CompanionOtaControllerFactory,
    isLastOtaFlashed: IsLastOtaFlashed
) : ApplianceController, ApplianceOtaCapabilities {

    private val primaryStream = Stream.create<Temperature>()
    private val nameStream = Stream.create<String>()

    internal val bleAddress = pairingData.bleAddress
    internal val messageVersion = MutableMessageVersion(pairingData.version)
    /**
     * The block given to Stream.create launches clearRoundBuddyWhileNotRunning on appScope, so
     * that work does not run on the caller's thread.
     */
    internal val errorStream = Stream.create<ErrorReason> {
        appScope.launch {
            clearRoundBuddyWhileNotRunning()
        }
    }

    /**
     * Starts as OtaStatus.None, and updateOtaStatus writes to it only when it derives a non-null
     * status.
     */
    internal val notificationFlow = MutableStateFlow<OtaStatus>(OtaStatus.None)
    /**
     * Keyed by cook session id; cancelCookIfActiveAndPerform finds a session by comparing each
     * key's target.
     */
    private val burnerMap: MutableMap<SaberCookSessionId, SaberCookSession> = mutableMapOf()
    /**
     * Null until the first updateActiveSet call, so that first call always differs and notifies
     * the callbacks.
     */
    private var activeSet: Set<CookTarget>? = null
    internal val callbacks: MutableSet<ApplianceController.Callback> = mutableSetOf()
    /**
     * Holds the connection-state poller; startFetchPolling cancels it and sets it to null.
     */
    private var timer: Timer? = null
    /**
     * Cancelled and cleared by cancelFetchSessionPoller.
     */
    private var otaTimer: Timer? = null
    private var cookTimer: Timer? = null

    /**
     * The cast widens the flow's type to OtaJobRequest so that other requests, such as Start, can
     * be assigned later.
     */
    internal val otaJobFlow = MutableStateFlow(OtaJobRequest.Idle as OtaJobRequest)
    private val otaApplier = SaberOtaApplier(this)
    /**
     * This has to stay below otaJobFlow and otaApplier, because property initializers run in
     * declaration order and moving it above them would pass uninitialized values.
     */
    internal val companionOta: CompanionOtaController = companionOtaControllerFactory.create(
        controller = this,
        pairing = pairing,
        otaJobFlow = otaJobFlow,
        otaApplier = otaApplier,
    )

    /**
     * Gets the same errorStream and otaJobFlow instances as the controller, so both of them must
     * be declared above this line.
     */
    private val presetsController = createPresetsController(
        this,
        pairing,
        errorStream,
        otaJobFlow,
    )

    internal var statusDetails: ApplianceStatusDetails? = null
    /**
     * Stays unset until it is assigned; awaitCachedApplianceDetails checks isInitialized before it
     * reads the value.
     */
    internal lateinit var cachedApplianceDetails: ApplianceDetails
    private var connectedScope: CoroutineScope? = null
    private var active = false

    private fun sendScanWifiNetworks() {
        Logr.logInfo("SaberController", "Sending message ScanWifiNetworks")
        sendMessage(ScanWifiNetworks(version = messageVersion.version))
    }

    /**
     * timeInMillis counts from the epoch and does not depend on the time zone, and dividing by
     * 1000 truncates; for example, 1_700_000_000_999 ms is sent as 1_700_000_000 seconds.
     */
    private fun setApplianceSystemTime() {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("UTC")
        val timeInSecs = calendar.timeInMillis / 1000
        Logr.logDebug("SaberController", "Setting appliance System Time to $timeInSecs secs")
        sendMessage(
            message = SetApplianceSystemTimeMessage(
                version = messageVersion.version,
                epochSecUtc = timeInSecs,
            )
        )
    }

    /**
     * Cancels the previous scope before swapping in the new one, so work launched in an old scope
     * does not outlive it; passing null just cancels.
     */
    private fun replaceConnectedScope(value: CoroutineScope?) {
        connectedScope?.cancel()
        connectedScope = value
    }

    private fun updateActiveSet(newSet: Set<CookTarget>) {
        // Set equality compares contents, so a new set with the same targets does not notify the
        // callbacks.
        if (activeSet != newSet) {
            activeSet = newSet
            callbacks.forEach {
                it.onLocalesChanged(this, newSet)
            }
        }
    }

    private fun startFetchPolling() {
        // Cancelling first keeps a single status poller running; the timer fires once right away
        // and then every 10 000 ms on a non-daemon thread.
        cookTimer?.cancel()
        cookTimer = fixedRateTimer(null, false, 0L, 10000L) {
            sendMessage(FetchApplianceStatusMessage(version = messageVersion.version))
        }
        Logr.logDebug("SaberController", "Cancelling webSocketConnectionPoller")
        timer?.cancel()
        timer = null
    }

    /**
     * Cancels any existing poller before it starts one, then requests the connection state right
     * away and every 7000 ms, with ConnectionStateCallback handling each successful body.
     */
    private fun startWebSocketConnectionPoller() {
        timer?.cancel()
        Logr.logDebug("SaberController", "Starting webSocketConnectionPoller")
        timer = fixedRateTimer(null, false, 0L, 7000L) {
            enqueueForSuccessBody(
                api.getApplianceConnectionState(pairing.data.id),
                ConnectionStateCallback(this@SaberController)
            )
        }
    }

    internal suspend fun updateOtaStatus(
        message: IncomingApplianceStatusResponseMessage,
        forciblyUpdate: Boolean,
    ) {
        // Unless forced, the appliance's OTA report is ignored while this app is running a
        // companion OTA job, or after the current status is a BLE Completed.
        if (!forciblyUpdate) {
            when (companionOta.state.value) {
                ApplianceControllerOtaJobState.RUNNING -> {
                    Logr.logVerbose(
                        "SaberController",
                        "[${pairing.id}] This app is currently coordinating OTA behavior; ignoring OTA " +
                                "information from the appliance: $message"
                    )
                    return
                }

                else -> {
                    if ((otaStatus as? OtaStatus.Completed)?.type == OtaStatus.Type.BLE) {
                        Logr.logVerbose(
                            "SaberController",
                            "[${pairing.id}] BLE OTA completed; ignoring OTA information from the " +
                                    "appliance: $message"
                        )
                        return
                    }
                }
            }
        }

        // The firmware version is the raw value of the version vector, or the message's hardware
        // version if there is no vector, or an empty string if neither exists.
        val vector = statusDetails?.otaVersionVector
        val firmwareVersion = vector?.rawValue
            ?: message.hardwareVersion
            ?: ""
        val isOtaRequired = this.isOtaRequired.isOtaRequired(
            applianceId = pairing.id,
            hardwareVersion = message.hardwareVersion ?: "",
            version = vector,
        )
        // Only a Required result makes the download mandatory; when the appliance is not
        // responding or its version is malformed, this logs a warning and treats the download as
        // optional.
        val isForced = when (isOtaRequired) {
            IsOtaRequiredAction.Result.ApplianceNotResponding,
            is IsOtaRequiredAction.Result.ApplianceHasMalformedSoftwareVersion -> {
                Logr.logWarn("SaberController", "[${pairing.id}] Unable to determine whether forced OTA is required: $isOtaRequired")
                false
            }
            is IsOtaRequiredAction.Result.NotRequired -> false
            is IsOtaRequiredAction.Result.Required -> true
        }

        // OTA counts as supported when the firmware string is a known version or a valid version
        // vector is present.
        val doesSupportOta = JoslVersion.isKnownVersion(firmwareVersion) ||
                (vector != null && vector.isValid)

        // Status values not listed here map to null, which leaves notificationFlow unchanged
        // unless the progress below replaces it.
        val status = when (message.otaUpdateStatus) {
            ApplianceController.OtaUpdateStatus.WiFiOTAStarted ->
                OtaStatus.Downloading(
                    type = OtaStatus.Type.WIFI,
                    progress = 0.2f,
                    firmwareVersion = firmwareVersion,
                    ipAddress = message.ipAddress ?: "",
                    doesSupportOta = doesSupportOta,
                    isDownloadMandatory = isForced,
                )
            ApplianceController.OtaUpdateStatus.WiFiOTACompleted ->
                OtaStatus.Completed(
                    type = OtaStatus.Type.WIFI,
                    progress = 1.0f,
                    firmwareVersion = firmwareVersion,
                    ipAddress = message.ipAddress ?: "",
                    doesSupportOta = doesSupportOta,
                    isDownloadMandatory = isForced,
                )
            ApplianceController.OtaUpdateStatus.WiFiOTAFailed ->
                OtaStatus.Error(
                    type = OtaStatus.Type.WIFI,
                    reason = OtaStatus.Error.Reason.FETCH_UPDATES_FAILED,
                    doesSupportOta = doesSupportOta,
                    isDownloadMandatory = isForced,
                )

            ApplianceController.OtaUpdateStatus.WiFiOTANotAvailable,
            ApplianceController.OtaUpdateStatus.WiFiOTAInvalidURL,
            ApplianceController.OtaUpdateStatus.WiFiOTAIncorrectFormat,
            ApplianceController.OtaUpdateStatus.WiFiOTAEmptyList ->
                OtaStatus.Error(
                    type = OtaStatus.Type.WIFI,
                    reason = OtaStatus.Error.Reason.INVALID_OTA,
                    doesSupportOta = doesSupportOta,
                    isDownloadMandatory = isForced,
                )

            ApplianceController.OtaUpdateStatus.WiFiOTANotStarted ->
                OtaStatus.None

            else -> null
        }.let {
            // Progress, as a percentage, overrides the mapped status. For example, 45 becomes
            // Started with progress 0.45 even if the status was WiFiOTAFailed, and 100 always
            // becomes Completed. A null or 0 value keeps the mapped status.
            val progress = message.otaUpdateProgress
            when {
                progress == 100 ->
                    OtaStatus.Completed(
                        type = OtaStatus.Type.WIFI,
                        progress = 1f,
                        firmwareVersion = firmwareVersion,
                        ipAddress = message.ipAddress ?: "",
                        doesSupportOta = doesSupportOta,
                        isDownloadMandatory = isForced,
                    )
                progress != null && progress > 0 ->
                    OtaStatus.Started(
                        type = OtaStatus.Type.WIFI,
                        progress = progress / 100f,
                        firmwareVersion = firmwareVersion,
                        ipAddress = message.ipAddress ?: "",
                        doesSupportOta = doesSupportOta,
                        isDownloadMandatory = isForced,
                    )
                else -> it // It's possible the progress is null
            }
        }

        if (status != null) {
            notificationFlow.value = status
        }

        // Only when cancelOta returns true does this request a BLE companion OTA job marked
        // forIncompatibleOta.
        if (status is OtaStatus.Error) {
            if (cancelOta()) {
                Logr.logWarn(
                    "SaberController",
                    "[${pairing.id}] Wi-Fi OTA failed. Initiating BLE companion OTA. Appliance Wi-Fi " +
                            "OTA status: ${message.otaUpdateStatus}"
                )
                otaJobFlow.value = OtaJobRequest.Start(forIncompatibleOta = true)
            }
        }
    }

    // Stops the session cooking on the given target, if any, before running the action
    private fun cancelCookIfActiveAndPerform(
        target: CookTarget,
        callback: ApplianceController.Request.Callback,
        action: () -> Unit,
    ) {
        // Only the first session whose target matches is stopped, and the action is wrapped in
        // CancelCookThenPerformCallback. When no session matches, the action runs right away.
        burnerMap.keys.firstOrNull { it.target == target }
            ?.let { stopCookSession(it, CancelCookThenPerformCallback(action, callback)) }
            ?: action()
    }

    private fun cancelFetchSessionPoller() {
        Logr.logDebug("SaberController", "Cancelling FetchSessionStatus Poller")
        otaTimer?.cancel()
        otaTimer = null
    }

    /**
     * The loop yields to other coroutines until the details are set. If the coroutine is no longer
     * active when the loop checks, it returns details built from only the pairing id.
     */
    private suspend fun awaitCachedApplianceDetails(): ApplianceDetails {
        while (coroutineContext.isActive) {
            if (this::cachedApplianceDetails.isInitialized) {
                return cachedApplianceDetails
            }
            yield()
        }
        return ApplianceDetails(applianceId = pairing.id)
    }
}
