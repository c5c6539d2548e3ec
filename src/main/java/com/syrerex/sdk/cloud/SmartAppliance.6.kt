package com.syrerex.sdk.cloud

import android.content.Context
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.isBle
import com.syrerex.isRestarting
import com.syrerex.isSettled
import com.syrerex.model.BurnerRequest
import com.syrerex.model.SmartCookSessionId
import com.syrerex.sdk.cloud.ble.FetchApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.FetchApplianceStatusMessage
import com.syrerex.sdk.cloud.ble.ConfigureWifiMessage
import com.syrerex.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.messaging.requestForResponseOrNull
import com.syrerex.sdk.cloud.notifications.ApplianceNotifier
import com.syrerex.sdk.cloud.ota.ApplianceControllerOtaJobState
import com.syrerex.sdk.cloud.ota.ApplianceOtaCapabilities
import com.syrerex.sdk.cloud.ota.CompanionOtaController
import com.syrerex.sdk.cloud.ota.IsOtaRequiredAction
import com.syrerex.sdk.cloud.ota.OtaJobRequest
import com.syrerex.sdk.cloud.rest.JuneApi
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.security.GetApplianceSecureSessionManager
import com.syrerex.sdk.cloud.snapshots.TrackActiveSnapshotsAction
import com.syrerex.sdk.cloud.socket.OkHttpMessaging
import com.syrerex.sdk.cloud.stream.Stream
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.sdk.cloud.util.SingleThreadedCoroutineScope
import com.syrerex.util.DispatcherProvider
import com.syrerex.version.JoslVersion
import com.syrerex.version.MutableMessageVersion
import com.syrerex.version.MutableVersionVector
import java.time.Duration
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Creates an instance using a pairing entry.
 *
 * @param context An application context.
 * @param pairing An entry representing a pairing.
 * @param backgroundScope The scope to use for background actions.
 */
class SmartAppliance internal constructor(
    private val context: Context,
    val dispatcherProvider: DispatcherProvider,
    val pairing: AppliancePairingInternal,
    val clock: Clock,
    val juneApi: JuneApi,
    private val schedulerFactory: SchedulerFactory,
    private val messaging: OkHttpMessaging,
    val registrationManager: RegistrationManager,
    private val notifier: ApplianceNotifier,
    private val bleConnectionRepository: BleConnectionRepository,
    private val btlePairingController: BtlePairingController,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    private val otaManager: OtaManager,
    val storageRepository: SdkStorageRepository,
    backgroundScope: CoroutineScope,
    private val secureSessionManagerProvider: GetApplianceSecureSessionManager,
    private val trackActiveSnapshotsAction: TrackActiveSnapshotsAction
) : ApplianceController, ApplianceOtaCapabilities {

    /**
     * Represents a connection state across all ways to communicate with the appliance.
     */
    data class ConnectionStates(val ble: ApplianceController.ConnectionState, val websocket : ApplianceController.ConnectionState)

    companion object {
        private val LOG = logging()
    }

    /**
     * Stays null until details are set. While it is null, isStaging is null too.
     */
    var statusDetails: ApplianceStatusDetails? = null
        private set
    private val serialNumber = pairing.serialNumber

    /**
     * Created from the background scope's context, so it shares that scope's job and is cancelled
     * along with it.
     */
    private val singleThreadedScope = SingleThreadedCoroutineScope(backgroundScope.coroutineContext)

    /**
     * Time at which the OTA status was last checked.
     */
    var lastOtaCheck: Duration = Duration.ZERO

    override val isStaging: Boolean?
        get() = statusDetails?.isStaging

    /**
     * [CloudMessage]s used by the appliance adhere to a versioning schema (see [VersionedMessage]).
     *
     * This [MutableVersionVector] is initialized to [MutableVersionVector.BOOTSTRAP_VERSION_VECTOR].
     *
     * During command/message construction/decoration, we use this [MutableVersionVector] in to populate
     * for the respective value as part of the [VersionedMessage] interface.
     *
     * See [ApplianceMessageFactory.getVersionedMessage]
     *
     * @see MutableVersionVector
     * @see VersionedMessage
     * @see ApplianceMessageFactory
     */
    val messageVersion = MutableMessageVersion(MutableVersionVector.BOOTSTRAP_VERSION_VECTOR)

    /**
     * Timer used to poll the appliance's session status.
     */
    private var sessionStatusPollerTimer: Timer? = null

    /**
     * Used to announce state changes for the web socket connection.
     */
    val statusStream = Stream(ApplianceController.ConnectionState.NOT_INITIALIZED)

    /**
     * Used to announce the time web socket connection.
     */
    val connectedStream = Stream(0L)

    /**
     * BLE state starts NOT_INITIALIZED. Both streams have initial values, so the combined state is
     * OFFLINE until either one reports CONNECTED.
     */
    private val bleStateStream = Stream(ApplianceController.ConnectionState.NOT_INITIALIZED)

    /**
     * Used to announce combined state changes for the web socket connection and the BLE connection.
     */
    private val combinedConnectionObservable =
        bleStateStream.asObservable().combineLatest(statusStream.asObservable()) { bleState, webSocketState -> ConnectionStates(bleState, webSocketState) }


    /**
     * BLE wins whenever it is CONNECTED, then the web socket. Any other pair, including ones still
     * connecting, is reported as OFFLINE.
     */
    override val connectionStates = combinedConnectionObservable.map {
        if (it.ble == ApplianceController.ConnectionState.CONNECTED) { it.ble } else if (it.websocket == ApplianceController.ConnectionState.CONNECTED) { it.websocket } else { ApplianceController.ConnectionState.OFFLINE }
    }

    val applicationScope: CoroutineScope = backgroundScope
    private val applianceStatusLiveDataInternal = MutableStateFlow<ApplianceStatus?>(null)
    override val applianceStatus: Flow<ApplianceStatus?> = applianceStatusLiveDataInternal

    /**
     * Starts as Unknown until the first appliance OTA report is mapped.
     */
    override val commandFlow: MutableStateFlow<OtaStatus> = MutableStateFlow(OtaStatus.Unknown)

    /**
     * Null means no OTA job request is pending.
     */
    override val messageFlow: MutableStateFlow<OtaJobRequest?> = MutableStateFlow(null)

    /**
     * The messenger used to send and receive messages to/from the appliance.
     */
    val messenger = ApplianceMessenger(this)

    override val companionOtaController: CompanionOtaController = CompanionOtaController.Default(
        context,
        dispatcherProvider,
        applicationScope,
        schedulerFactory,
        this
    )

    /**
     * A cancelled java.util.Timer cannot be scheduled again. Clearing the reference makes later
     * calls a no-op.
     */
    private fun cancelSessionStatusPoller() {
        Logr.logDebug("SmartAppliance", "Cancelling FetchSessionStatus Poller")
        sessionStatusPollerTimer?.cancel()
        sessionStatusPollerTimer = null
    }

    internal suspend fun updateOtaStatus(
        message: IncomingApplianceStatusResponseMessage,
        forciblyUpdate: Boolean = false
    ) {
        // A forced update skips both guards: this in-progress guard and the recent-check filter
        // further down.
        if (!forciblyUpdate) {
            // We don't want to overwrite the OTA status in the middle of a BLE or forced OTA.
            val bleOtaStatus = companionOtaController.backgroundScope.value
            // RUNNING means this app is driving the OTA, so the appliance's report is dropped.
            // When STOPPED or SCHEDULED, a current BLE status that is restarting is kept, so the
            // reported status cannot replace the end of a BLE OTA.
            when (bleOtaStatus) {
                ApplianceControllerOtaJobState.RUNNING -> {
                    Logr.logInfo("SmartAppliance", "[${pairing.id}] This app is currently coordinating OTA behavior; ignoring OTA information from the appliance: $message")
                    return
                }
                ApplianceControllerOtaJobState.STOPPED, ApplianceControllerOtaJobState.SCHEDULED -> {
                    if (isBle(otaStatus) && isRestarting(otaStatus)) {
                        Logr.logInfo("SmartAppliance", "[${pairing.id}] BLE OTA completed; ignoring OTA information from the appliance: $message")
                        return
                    }
                }
            }
        }

        val otaVersion = statusDetails?.otaVersionVector
        // The stored version vector comes first, then the message's trimmed text, then an empty
        // string. A missing version therefore becomes "" and never null.
        val softwareVersion = otaVersion?.rawValue ?: (message.trimmedText ?: "")
        val appliedVersion = message.lastError ?: ""

        // Only a Required result makes the OTA mandatory. An appliance that does not respond or
        // reports a malformed version is treated as not needing a forced OTA, and a warning is
        // logged.
        val outcome = isOtaRequiredAction.isOtaRequired(pairing.id, message.trimmedText ?: "", otaVersion)
        val mustOta = when (outcome) {
            IsOtaRequiredAction.Result.ApplianceNotResponding -> {
                Logr.logWarn("SmartAppliance", "[${pairing.id}] Unable to determine whether forced OTA is required: $outcome")
                false
            }
            is IsOtaRequiredAction.Result.ApplianceHasMalformedSoftwareVersion -> {
                Logr.logWarn("SmartAppliance", "[${pairing.id}] Unable to determine whether forced OTA is required: $outcome")
                false
            }
            is IsOtaRequiredAction.Result.NotRequired -> false
            is IsOtaRequiredAction.Result.Required -> true
        }

        // A status counts as legacy when the version string is legacy by JoslVersion, or when a
        // valid version vector is stored.
        val isLegacy = JoslVersion.isLegacy(softwareVersion) || otaVersion?.isValid() == true

        // A null otaUpdateStatus marks the legacy protocol. Only otaStatus is mapped in that case.
        // Unmapped or null values give a null status.
        val status: OtaStatus? = if (message.otaUpdateStatus == null) {
            LOG.d { "Received legacy OTA status ${message.otaStatus}: $message" }
            val legacyStatus = when (message.otaStatus) {
                OtaUpdateStatus.UP_TO_DATE -> OtaStatus.UpToDate
                OtaUpdateStatus.STAGED -> OtaStatus.Staged(OtaStatus.Type.WIFI, 0.5f, softwareVersion, appliedVersion, isLegacy, mustOta)
                OtaUpdateStatus.DOWNLOADING -> OtaStatus.Downloading(OtaStatus.Type.WIFI, 0.0f, 0f, softwareVersion, appliedVersion, isLegacy, mustOta)
                OtaUpdateStatus.UPDATE_FAILED_NETWORK_CONNECTION_ERROR -> OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR)
                OtaUpdateStatus.UPDATE_FAILED_MESSAGE_PARSING -> OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_MESSAGE_PARSING)
                OtaUpdateStatus.UPDATE_FAILED_OTA_ENGINE_STATE -> OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_OTA_ENGINE_STATE)
                OtaUpdateStatus.UPDATE_FAILED_OTA_INTEGRITY_ERROR -> OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_OTA_INTEGRITY_ERROR)
                OtaUpdateStatus.UPDATE_FAILED_OTA_MANAGER_STATE -> OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_OTA_MANAGER_STATE)
                null -> null
                else -> null
            }
            // In the legacy branch, batteryLevel overrides the mapped status. 100 gives
            // AwaitingRestart and 1 to 99 gives Applying. For 40, both progress arguments are
            // percentToFloat(40). 0, a negative value or null falls back to legacyStatus.
            if (message.batteryLevel?.let { it == 100 } == true) {
                OtaStatus.AwaitingRestart(OtaStatus.Type.WIFI, softwareVersion, appliedVersion, isLegacy, mustOta)
            } else if (message.batteryLevel?.let { it > 0 } == true) {
                OtaStatus.Applying(OtaStatus.Type.WIFI, message.batteryLevel.percentToFloat(), message.batteryLevel.percentToFloat(), softwareVersion, appliedVersion, isLegacy, mustOta)
            } else {
                legacyStatus
            }
        } else {
            LOG.d { "[${pairing.id}] Received enhanced OTA status ${message.otaUpdateStatus}: $message" }
            when (message.otaUpdateStatus) {
                OtaUpdateStatus.APPLYING -> OtaStatus.Applying(OtaStatus.Type.WIFI, message.batteryVoltage.percentToFloat(), message.batteryLevel.percentToFloat(), softwareVersion, message.lastError ?: "", isLegacy, mustOta)
                OtaUpdateStatus.AWAITING_RESTART -> OtaStatus.AwaitingRestart(OtaStatus.Type.WIFI, softwareVersion, message.lastError ?: "", isLegacy, mustOta)
                OtaUpdateStatus.CHECKING_FOR_UPDATES -> OtaStatus.CheckingForUpdates
                OtaUpdateStatus.DOWNLOADING -> OtaStatus.Downloading(OtaStatus.Type.WIFI, message.batteryVoltage.percentToFloat(), message.batteryLevel.percentToFloat(), softwareVersion, message.lastError ?: "", isLegacy, mustOta)
                OtaUpdateStatus.OTA_ENGINE_BUSY -> OtaStatus.Error(OtaStatus.Error.Reason.OTA_ENGINE_BUSY)
                OtaUpdateStatus.RESTARTING -> OtaStatus.Restarting(OtaStatus.Type.WIFI, softwareVersion, message.lastError ?: "", isLegacy, mustOta)
                OtaUpdateStatus.STAGED -> OtaStatus.Staged(OtaStatus.Type.WIFI, message.batteryLevel.percentToFloat(), softwareVersion, message.lastError ?: "", isLegacy, mustOta)
                // UNKNOWN never moves an UpToDate status back to Unknown. Every other current
                // status becomes Unknown.
                OtaUpdateStatus.UNKNOWN ->
                    if (otaStatus !is OtaStatus.UpToDate) {
                        LOG.d { "Received ${message.otaUpdateStatus} OTA status. Transitioning from ${otaStatus}" }
                        OtaStatus.Unknown
                    } else {
                        LOG.d { "Received ${message.otaUpdateStatus} OTA status. Ignoring as we're already up-to-date" }
                        otaStatus
                    }
                OtaUpdateStatus.UP_TO_DATE -> OtaStatus.UpToDate
                OtaUpdateStatus.UPDATE_AVAILABLE -> OtaStatus.UpdateAvailable(softwareVersion, appliedVersion, isLegacy, mustOta)
                OtaUpdateStatus.UPDATE_FAILED_LIST -> OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_LIST)
                OtaUpdateStatus.UPDATE_FAILED_LOGIN -> OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_LOGIN)
                OtaUpdateStatus.UPDATE_FAILED_MESSAGE_PARSING -> OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_MESSAGE_PARSING)
                OtaUpdateStatus.UPDATE_FAILED_NETWORK_CONNECTION_ERROR -> OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR)
                OtaUpdateStatus.UPDATE_FAILED_OTA_ENGINE_STATE -> OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_OTA_ENGINE_STATE)
                OtaUpdateStatus.UPDATE_FAILED_OTA_INTEGRITY_ERROR -> OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_OTA_INTEGRITY_ERROR)
                OtaUpdateStatus.UPDATE_FAILED_OTA_MANAGER_STATE -> OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_OTA_MANAGER_STATE)
            }
        }

        // A settled status is not replaced by an error when the last check was under 5 minutes ago
        // and the reported software version matches the stored one. In that case the method
        // returns early, so the BLE fallback below is not started either.
        if (!forciblyUpdate) {
            // Ignore a Wi-Fi OTA error on a settled status if the same software version was checked recently
            if (otaStatus.isSettled && status is OtaStatus.Error) {
                if (!(clock.isIntervalElapsed(lastOtaCheck, Duration.ofMinutes(5))) && message.trimmedText == statusDetails?.softwareVersion) {
                    LOG.i { "[${pairing.id}] Checked OTA recently, ignoring Wi-Fi OTA status: $status" }
                    return
                }
            }
        }

        // A null status leaves commandFlow unchanged. It also never triggers the BLE fallback,
        // because only an Error does.
        status?.let { commandFlow.value = it }
        LOG.d { "[${pairing.id}] OTA status $status" }
        // An error starts a companion OTA with BLE preferred, but only when fetchVersioning()
        // returns true.
        if (status is OtaStatus.Error && fetchVersioning()) {
            Logr.logWarn("SmartAppliance", "[${pairing.id}] Wi-Fi OTA failed. Initiating BLE companion OTA. Appliance Wi-Fi OTA status: ${message.otaStatus}")
            messageFlow.value = OtaJobRequest.Start(isBleOtaPreferred = true)
        }
    }

    /**
     * This function clears our Wifi Credentials from the appliance and then requests the appliance status.
     */
    override fun reset() {
        Logr.logVerbose(
            "SmartAppliance",
            "Attempting to clear wifi.  companionId = ${pairing.pairingKey}, appliance serial = ${pairing.serialNumber}"
        )
        // Credentials are cleared before the status fetch is sent, so the requested status comes
        // after the clear.
        sendMessage(
            ConfigureWifiMessage(
                messageVersion.version,
                ConfigureWifiMessage.Command.CLEAR_CREDENTIALS
            )
        )
        sendMessage(FetchApplianceStatusMessage(messageVersion.version))
    }

    override fun cancelCooking(sessionId: CookSessionId, callback: Request.Callback?): Request {
        // Only smart cook sessions can be cancelled here. Any other id fails the callback with
        // INVALID_TARGET and returns a Request that was never sent.
        if (sessionId is SmartCookSessionId) {
            return messenger.cancelCooking(sessionId, callback, null, null)
        }
        callback?.onComplete(Request.Callback.Error.INVALID_TARGET)
        return object : Request(clock) {}
    }

    override fun checkForUpdates(callback: Request.Callback?) {
        return messenger.checkForUpdates(callback)
    }

    override suspend fun refreshApplianceCapabilities() {
        // This waits up to 5000 ms. A null response, from a timeout or no reply, is only logged,
        // and nothing else in this method uses the result.
        val response = messenger.requestForResponseOrNull<IncomingApplianceCapabilitiesMessage>(
            FetchApplianceCapabilitiesMessage(messageVersion.version),
            5000L
        )

        LOG.d { "[${pairing.id}] refreshApplianceCapabilities: $response" }
    }

    override fun requestBurner(
        burnerRequest: BurnerRequest,
        isIgnitionRequest: Boolean,
        callback: Request.Callback?
    ) {
        messenger.setAuxiliaryBurnerBehavior(burnerRequest, isIgnitionRequest, callback)
    }

    override fun clearPendingRequests() {
        // Replaces any pending OTA job request with a default Start request.
        messageFlow.value = OtaJobRequest.Start()
    }

    /**
     * Empty until set inside this class. Callers can only read it.
     */
    override var supportedTargets: Set<CookTarget> = setOf()
        private set
}
