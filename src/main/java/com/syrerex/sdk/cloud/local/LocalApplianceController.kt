/*
 * Runs a locally connected appliance over HMI messaging: it connects, polls status, routes each
 * incoming message to a handler, fetches the auth token, and drives over-the-air updates. startup
 * launches the long-running jobs and keeps each in a field through a setter that cancels the
 * previous job, and shutdown cancels them all. When the connection turns READY, status polling and
 * an auth-token request begin. otaStatusFlow is the shared OTA state. OtaStatusCallback and the
 * query, download and apply methods write it, and a collector turns each value into the
 * otaStartAllowed gate and a report to the appliance. startOtaUpdate first tries a saved download
 * and otherwise downloads the first available update with autoApply set.
 */
package com.syrerex.sdk.cloud.local

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.ApplianceDetailsRepository
import com.syrerex.OtaStatus
import com.syrerex.appliance.LocalApplianceConfig
import com.syrerex.appliance.communication.interfaces.ApplianceCommunication
import com.syrerex.config.SdkUsageType
import com.syrerex.isDownloadComplete
import com.syrerex.linking.LinkingResult
import com.syrerex.model.PendingPairing
import com.syrerex.ota.DownloadedOtaMetaData
import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.syrerex.sdk.cloud.OtaManager
import com.syrerex.sdk.cloud.ble.BleMessage
import com.syrerex.sdk.cloud.ble.FetchApplianceStatusMessage
import com.syrerex.sdk.cloud.ble.FetchSessionStatusMessage
import com.syrerex.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingErrorMessage
import com.syrerex.sdk.cloud.ble.IncomingHandshakeRequiredMessage
import com.syrerex.sdk.cloud.ble.IncomingHandshakeSuccessMessage
import com.syrerex.sdk.cloud.ble.IncomingNotificationMessage
import com.syrerex.sdk.cloud.ble.IncomingPairingRequiredMessage
import com.syrerex.sdk.cloud.ble.IncomingPairingResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingProgramDetailsMessage
import com.syrerex.sdk.cloud.ble.IncomingProxyRequestMessage
import com.syrerex.sdk.cloud.ble.IncomingSessionDetailsResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingWifiScanResultsMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.ToggleLedLightsMessage
import com.syrerex.sdk.cloud.ble.describeMessage
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.syrerex.sdk.cloud.logging.Logging
import com.syrerex.sdk.cloud.logging.WriteLogEventDataToUploadAction
import com.syrerex.sdk.cloud.messaging.Messaging
import com.syrerex.sdk.cloud.messaging.MessengerResult
import com.syrerex.sdk.cloud.messaging.awaitReady
import com.syrerex.sdk.cloud.messaging.requestForResponse
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.snapshots.TrackActiveSnapshotsAction
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.LastOtaCheckRepository
import com.syrerex.version.MessageVersion
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Builds on JOSLMessagingController by wrapping hmiMessaging in an HmiBleMessenger. It fixes the
 * usage type to APPLIANCE and the BLE wait retries to 4, and uses the config's deviceId as the
 * push auth token.
 */
internal class LocalApplianceController(
    clock: Clock,
    localApplianceConfig: LocalApplianceConfig,
    internal val hmiMessaging: LocalHmiMessaging,
    messageVersion: MessageVersion,
    scope: CoroutineScope,
    schedulerFactory: SchedulerFactory,
    private val otaManager: OtaManager,
    private val appliancePairing: AppliancePairingInternal,
    trackActiveSnapshotsAction: TrackActiveSnapshotsAction,
    dispatcherProvider: DispatcherProvider,
    private val productDashesSerialNumber: String,
    private val swVersion: String,
    minUploadSeverity: Flow<Logging.MinimumSeverity>,
    private val writeLogEventDataToUploadAction: WriteLogEventDataToUploadAction,
    private val applianceCommunication: ApplianceCommunication,
    internal val lastOtaCheckRepository: LastOtaCheckRepository,
    private val registrationManager2: RegistrationManager,
    applianceDetailsRepository: ApplianceDetailsRepository,
    private val wirelessProbeProxy: WirelessProbeProxy,
) : JOSLMessagingController(
    clock,
    HmiBleMessenger(hmiMessaging),
    messageVersion,
    scope,
    schedulerFactory,
    applianceId = appliancePairing.id,
    trackActiveSnapshotsAction,
    dispatcherProvider,
    registrationManager2,
    applianceTimestampRepository = hmiMessaging.timestampRepository ,
    applianceDetailsRepository,
    sdkUsageType = SdkUsageType.APPLIANCE,
    waitForBleConnectionMaxRetries = 4,
    pushAuthToken = localApplianceConfig.deviceId,
) {
    /**
     * Derived from the HMI connection status; distinctUntilChanged means collectors of
     * isConnectedToAppliance see only changes, not repeated equal values.
     */
    private val connectedFlow = ReadyStatusFlow(hmiMessaging.connectionStatusFlow).distinctUntilChanged()

    /**
     * Starts at Unknown. The collector in startup reads every value to open or close
     * otaStartAllowed and to report it through otaInfoApi. shutdown resets it to Unknown.
     */
    internal val otaStatusFlow = MutableStateFlow<OtaStatus>(OtaStatus.Unknown)
    /**
     * Set by startup and disposed by shutdown; it feeds every incoming HMI message to
     * handleIncomingMessage.
     */
    private var messageSubscription: Disposable? = null

    /** The [Timer] used to poll for appliance and session status. */
    private var fetchStatusTimer: Timer? = null

    /** The [Job] that loads the cached appliance details on startup. */
    private var startupJob: Job? = null
    /** The [Job] that collects the OTA status. */
    private var statusCollectorJob: Job? = null
    /** The [Job] that initializes the OTA info API on startup. */
    private var grpcInitJob: Job? = null
    /**
     * The [Job] used to query for software updates or to start one.
     *
     * See [startOtaUpdate] and [queryOtaUpdateAvailability].
     */
    private var updateQueryJob: Job? = null
    /** The [Job] that watches the [LocalHmiMessaging.connectionStatusFlow]. */
    private var connectionWatchJob: Job? = null

    /**
     * Eagerly starts sharing at construction, so value is usable before any subscriber. Until
     * SeverityLevelFlow emits, no priority reaches Int.MAX_VALUE, so handleSystemLogMessage
     * uploads nothing.
     */
    private val uploadSeverityFlow: StateFlow<Int> = SeverityLevelFlow(minUploadSeverity).stateIn(
        scope,
        SharingStarted.Eagerly,
        Int.MAX_VALUE // disable uploading until it's explicitly turned on
    )

    /**
     * Result of applyDownloadedOta. startOtaUpdate answers both file-missing and no-download with
     * a fresh download, answers not-idle with an Error status, and does nothing more for
     * STARTED_APPLYING.
     */
    enum class ApplyDownloadStatus {
        NOT_APPLYING_SYSTEM_IS_NOT_IDLE,
        NOT_APPLYING_OTA_FILE_MISSING,
        NOT_APPLYING_NO_DOWNLOADED_OTA,
        STARTED_APPLYING
    }
    /**
     * Download and apply share one 0..1 total: the download-progress path reports 0.5 * progress
     * (0.4 -> 0.2) and the apply-progress path reports progress * 0.5 + 0.5 (0.4 -> 0.7). eventCount
     * is shared by both paths and thins out their logging.
     */
    inner class OtaStatusCallback(val autoApply: Boolean, val update: OtaManager.Update) : ApplianceController.OtaApplyStatusCallback {
        /**
         * onApplyProgress bumps this on every call, while onDownloadProgress checks it before
         * bumping. When autoApply chains apply after download, apply counting continues from
         * wherever download left it.
         */
        private var eventCount = 0

        /**
         * Publishes Staged at 0.5 overall, then on the IO dispatcher either applies the file at
         * once with this same callback or saves metadata so a later startOtaUpdate can find it
         * through applyDownloadedOta.
         */
        override fun onDownloaded(file: File) {
            LOG.i { "otaDownloadComplete($file)" }
            otaStatusFlow.value = OtaStatus.Staged(
                OtaStatus.Type.WIFI,
                0.5f,
                update.fromVersion,
                update.toVersion,
                false,
                false
            )
            scope.launch(dispatcherProvider.io()) {
                if (autoApply) {
                    otaManager.applyDownloadedUpdate(file, this@OtaStatusCallback)
                } else {
                    saveOtaMetaData(file, update)
                }
            }
        }

        override fun onApplyProgress(progress: Float) {
            // Post-increment, so the first call (count 0) logs at info, and so do counts 10, 20
            // and so on; the rest log at debug.
            if (eventCount++ % 10 == 0) LOG.i { "otaUpdateProgress($progress)" }
            else LOG.d { "otaUpdateProgress($progress)" }

            otaStatusFlow.value = OtaStatus.Applying(
                type = OtaStatus.Type.WIFI,
                applyProgress = progress,
                overallProgress = progress * 0.5f + 0.5f,
                fromVersion = update.fromVersion,
                toVersion = update.toVersion,
                false,
                false
            )
        }

        /**
         * Error counts as idle in isIdleStatus, so the status collector reopens otaStartAllowed
         * after a failure.
         */
        override fun onFailed(error: OtaStatus.Error.Reason) {
            LOG.e { "otaError($error)" }
            otaStatusFlow.value = OtaStatus.Error(
                OtaStatus.Type.WIFI,
                error,
                false,
                false
            )
        }

        override fun onDownloadProgress(progress: Float) {
            // Only every 50th call publishes a status. For example, calls with count 0, 50 and 100
            // update otaStatusFlow while 1–49 change nothing, and counts 0, 1000 and 2000 also log
            // at info.
            if (eventCount % 50 == 0) {
                if (eventCount % 1000 == 0) LOG.i { "otaDownloadProgress($progress)" }
                else LOG.d { "otaDownloadProgress($progress)" }
                otaStatusFlow.value = OtaStatus.Downloading(
                    type = OtaStatus.Type.WIFI,
                    downloadProgress = progress,
                    overallProgress = 0.5f * progress,
                    fromVersion = update.fromVersion,
                    toVersion = update.toVersion,
                    false,
                    false
                )
            }
            eventCount++
        }

        /**
         * Restarting is not idle, so the gate stays closed. Clearing the saved metadata stops
         * applyDownloadedOta from offering the same file again.
         */
        override fun onApplyStarted() {
            LOG.i { "otaComplete()" }
            otaStatusFlow.value = OtaStatus.Restarting(
                OtaStatus.Type.WIFI,
                fromVersion = update.fromVersion,
                toVersion = update.toVersion,
                false,
                false
            )
            scope.launch(dispatcherProvider.io()) { lastOtaCheckRepository.clearOtaUpdateMetaData() }
        }

        override fun onApplyComplete() {}
    }

    internal companion object {
        internal val LOG = logging("LocalApplianceController")

        /**
         * Dispatches one incoming message by its type. Status responses run in a coroutine on the
         * IO dispatcher rather than on the subscriber's thread. A pairing request, a
         * software-update status and a start-OTA request only notify or act. Deprecated and listed
         * unhandled types are just logged at debug, and any other type is ignored without a log
         * beyond the line above.
         */
        private fun handleIncomingMessage(
            controller: LocalApplianceController,
            message: Any,
        ) {
            // System log messages skip this info log; they go only to handleSystemLogMessage
            // below.
            if (message !is LocalApplianceSystemLogMessage) {
                LOG.i { "Received message: ${(message as? BleMessage)?.describeMessage() ?: message}" }
            }

            if (message is IncomingApplianceStatusResponseMessage) {
                controller.scope.launch(controller.dispatcherProvider.io()) {
                    controller.handleIncomingApplianceStatusResponseMessage(message)
                }
                return
            }

            if (message is LocalApplianceSystemLogMessage) {
                controller.handleSystemLogMessage(message)
                return
            }

            // Each registered callback is told of the pending pairing, with the device name the
            // appliance sent.
            if (message is LocalPairingConfirmationRequestMessage)
                controller.callbacks.forEach {
                    it.onPairingRequested(PendingPairing.Device(deviceName = message.deviceName))
                }
            else if (message is AuthTokenResponseMessage) {
                controller.handleAuthTokenResponse(message)
                return
            }
            else if (message is IncomingNotificationMessage) {
                controller.handleIncomingNotification(message)
                return
            }
            else if (message is IncomingWifiScanResultsMessage) {
                controller.deliverWifiScanResults(message)
                return
            }
            else if (message is IncomingApplianceCapabilitiesMessage) {
                controller.handleIncomingApplianceCapabilitiesMessage(message)
                return
            }
            else if (message is SoftwareUpdateStatusMessage) {
                // The status and progress reach every callback as sent, with no change to
                // otaStatusFlow.
                controller.callbacks.forEach {
                    it.onSoftwareUpdateStatus(
                        message.status,
                        message.progress
                    )
                }
            }
            else if (message is IncomingErrorMessage) {
                controller.handleIncomingError(message)
                return
            }
            else if (message is IncomingSessionDetailsResponseMessage) {
                LOG.d { "Deprecated message: $message will not be processed" }
            }
            else if (message is IncomingHandshakeRequiredMessage ||
                message is IncomingHandshakeSuccessMessage ||
                message is IncomingPairingRequiredMessage ||
                message is IncomingPairingResponseMessage ||
                message is IncomingProgramDetailsMessage ||
                message is IncomingProxyRequestMessage) {
                LOG.d { "Received un-handled message: $message" }
            }
            else if (message is LocalStartOtaRequestMessage) {
                // A start request from the appliance goes through the same otaStartAllowed gate as
                // an API call.
                controller.startOtaUpdate()
            }
        }

        /**
         * Idle means no OTA work in progress, so a new one may start. The when has no else branch,
         * so it compiles only while it covers every OtaStatus case, and any new status must be
         * classified here.
         */
        internal fun OtaStatus.isIdleStatus(): Boolean {
            return when(this) {
                OtaStatus.CheckingForUpdates,
                is OtaStatus.Downloading,
                is OtaStatus.Staged,
                is OtaStatus.Applying,
                is OtaStatus.AwaitingRestart,
                is OtaStatus.Restarting -> false

                OtaStatus.Unknown,
                OtaStatus.UpToDate,
                is OtaStatus.UpdateAvailable,
                is OtaStatus.Error -> true
            }
        }
    }

    /**
     * The gate read under synchronized(this) by queryOtaUpdateAvailability and startOtaUpdate. The
     * status collector sets it from isIdleStatus, and those two methods clear it before launching
     * work so that a second call is refused.
     */
    internal var otaStartAllowed = false
    private fun setOtaStartAllowed(value: Boolean) {
        if (otaStartAllowed != value) {
            LOG.d { "Start OTA allowed: $value" }
        }
        otaStartAllowed = value
    }

    /**
     * Each of these setters cancels the job it replaces before storing the new one. Passing null,
     * as shutdown does, cancels and clears.
     */
    private fun setStartupJob(value: Job?) {
        startupJob?.cancel()
        startupJob = value
    }

    private fun setStatusCollectorJob(value: Job?) {
        statusCollectorJob?.cancel()
        statusCollectorJob = value
    }

    private fun setGrpcInitJob(value: Job?) {
        grpcInitJob?.cancel()
        grpcInitJob = value
    }

    private fun setUpdateQueryJob(value: Job?) {
        updateQueryJob?.cancel()
        updateQueryJob = value
    }

    private fun setConnectionWatchJob(value: Job?) {
        connectionWatchJob?.cancel()
        connectionWatchJob = value
    }

    /**
     * Steps run in order: load cached details, start the probe proxy on capabilitiesFlow, connect,
     * then watch the connection. The message subscription, cook-session tracking, OTA info
     * initialisation and the status collector follow.
     */
    override fun startup() {
        setStartupJob(scope.launch { loadCachedApplianceDetails() })
        wirelessProbeProxy.start(scope, capabilitiesFlow)
        hmiMessaging.connect()
        setConnectionWatchJob(
            scope.launch {
                // collectLatest cancels the previous block when a new status arrives, so an
                // auth-token fetch still running is abandoned if the status changes. Statuses
                // other than READY leave any running poller alone.
                hmiMessaging.connectionStatusFlow.collectLatest { status ->
                    if (status == Messaging.Status.READY) {
                        startFetchStatusPoller()
                        fetchAuthTokenWithRetry()
                    }
                }
            }
        )
        messageSubscription =
            hmiMessaging.incomingMessages.subscribe { incomingMessage ->
                handleIncomingMessage(this, incomingMessage)
            }
        cookSessionTracker.startCollectingCookingStatusChanges()
        // Calls getOtaInfo once at startup. The catch logs the failure so it does not propagate to
        // scope's job.
        setGrpcInitJob(
            scope.launch(dispatcherProvider.io()) {
                try {
                    applianceCommunication.otaInfoApi.getOtaInfo()
                } catch (e: Exception) {
                    LOG.e(e) { "Error with GRPC initialization:" }
                }
            }
        )
        setStatusCollectorJob(
            scope.launch(dispatcherProvider.io()) {
                // The StateFlow gives its current value first, so Unknown is reported at startup.
                // It also merges rapid updates, so some intermediate statuses may never be
                // collected or reported.
                otaStatusFlow.collect { status ->
                    setOtaStartAllowed(status.isIdleStatus())
                    sendOtaStatusToSimpleAppliance(status)
                }
            }
        )
    }

    /**
     * Restarts the probe proxy that pauseWifiIoForOtaUpdate stops.
     */
    override fun startOtaCheck() {
        LOG.i { "Resuming WirelessProbeProxy ..." }
        wirelessProbeProxy.start(scope, capabilitiesFlow)
    }

    override suspend fun pauseWifiIoForOtaUpdate() {
        LOG.i { "Pausing WirelessProbeProxy ..." }
        wirelessProbeProxy.stop()
    }

    override fun queryOtaUpdateAvailability() {
        LOG.i { "[queryOtaUpdateAvailability] Attempting to start. Current OTA status: $otaStatus" }
        // The gate is checked and closed inside the lock, so of two concurrent callers only one
        // launches. Trace: Unknown opens the gate; the query sets CheckingForUpdates and closes
        // it; UpToDate, UpdateAvailable or Error opens it again.
        synchronized(this) {
            if (otaStartAllowed) {
                setOtaStartAllowed(false)
                setUpdateQueryJob(
                    scope.launch(dispatcherProvider.io()) {
                        queryAvailableUpdates()
                    }
                )
            } else {
                LOG.i { "[queryOtaUpdateAvailability] Update already started. Current OTA status: $otaStatus" }
            }
        }
    }

    override fun startOtaUpdate() {
        LOG.i { "[startOtaUpdate] Attempting to start. Current OTA status: $otaStatus" }
        synchronized(this) {
            // A status for which isDownloadComplete() holds also lets the start through, even
            // though the gate is closed.
            if (otaStartAllowed || otaStatusFlow.value.isDownloadComplete()) {
                setOtaStartAllowed(false)
            } else {
                LOG.i { "[startOtaUpdate] Update already started. Current OTA status: $otaStatus" }
                return
            }
        }
        // Launched outside the lock. setUpdateQueryJob cancels any query or update job still
        // running.
        setUpdateQueryJob(
            scope.launch(dispatcherProvider.io()) {
                val status = applyDownloadedOta()
                LOG.d { "Apply Downloaded OTA Status = $status $otaStatus" }
                when (status) {
                    ApplyDownloadStatus.NOT_APPLYING_NO_DOWNLOADED_OTA,
                    ApplyDownloadStatus.NOT_APPLYING_OTA_FILE_MISSING -> {
                        startOtaDownload(autoApply = true)
                    }
                    ApplyDownloadStatus.NOT_APPLYING_SYSTEM_IS_NOT_IDLE -> {
                        // Error is idle, so the gate reopens and the caller may retry once the
                        // appliance is idle.
                        otaStatusFlow.value = OtaStatus.Error(OtaStatus.Error.Reason.UPDATE_FAILED_APPLIANCE_IS_ACTIVE)
                        LOG.i { "not applying update: $otaStatus" }
                    }
                    ApplyDownloadStatus.STARTED_APPLYING -> {}
                }
            }
        )
    }

    /**
     * Reads the saved download. If the file is still present and the appliance is idle, it applies
     * the file with an autoApply callback. Example: the metadata exists but its file was deleted,
     * so the metadata is cleared, FILE_MISSING is returned, and startOtaUpdate downloads a fresh
     * copy.
     */
    internal suspend fun applyDownloadedOta() : ApplyDownloadStatus {
        val otaMetaData = lastOtaCheckRepository.getOtaUpdateMetaData()

        if (otaMetaData != null) {
            LOG.i { "There exists previously downloaded OTA = $otaMetaData" }
            val otaFile = File(otaMetaData.otaFileAbsolutePath).takeIf { it.exists() }
            return if (otaFile != null) {
                val applianceIsIdle = isApplianceIdle()

                if (applianceIsIdle) {
                    val update = otaMetaData.toUpdate()
                    otaManager.applyDownloadedUpdate(otaFile, OtaStatusCallback(true, update))
                    LOG.d { "Applying already downloaded OTA $update" }
                    ApplyDownloadStatus.STARTED_APPLYING
                } else {
                    LOG.d { "Appliance is not in IDLE state to apply OTA" }
                    ApplyDownloadStatus.NOT_APPLYING_SYSTEM_IS_NOT_IDLE
                }
            } else {
                // The downloaded OTA file is gone, so its meta data is stale
                lastOtaCheckRepository.clearOtaUpdateMetaData()
                ApplyDownloadStatus.NOT_APPLYING_OTA_FILE_MISSING
            }
        } else {
            LOG.d { "There is NO previously downloaded OTA" }
            return ApplyDownloadStatus.NOT_APPLYING_NO_DOWNLOADED_OTA
        }
    }

    /**
     * Returns without action on an empty list, since queryAvailableUpdates has already set
     * UpToDate or Error. Otherwise it takes element 0, publishes Downloading at 0 so the status is
     * no longer idle, and starts the download with a new callback.
     */
    internal suspend fun startOtaDownload(autoApply: Boolean) {
        LOG.i { "startOtaDownload(autoApply:$autoApply): $productDashesSerialNumber $swVersion" }

        queryAvailableUpdates().run {
            if (isEmpty()) return

            val nextUpdate = get(0)
            otaStatusFlow.value = OtaStatus.Downloading(
                OtaStatus.Type.WIFI,
                0f,
                0f,
                nextUpdate.update.fromVersion,
                nextUpdate.update.toVersion,
                false,
                false
            )

            val callback = OtaStatusCallback(autoApply, nextUpdate.update)
            otaManager.downloadAospUpdate(nextUpdate, callback)
        }
    }

    /**
     * Keeps an existing UpdateAvailable while rechecking and otherwise shows CheckingForUpdates. A
     * failure sets Error and yields an empty list, so callers can tell failure from no updates
     * only through otaStatusFlow. With two results, element 0 supplies the versions.
     */
    private suspend fun queryAvailableUpdates(): List<OtaManager.DownloadableUpdate> {
        LOG.d { "queryAvailableUpdates: ${otaStatusFlow.value}" }
        if (otaStatusFlow.value !is OtaStatus.UpdateAvailable) {
            otaStatusFlow.value = OtaStatus.CheckingForUpdates
        }
        return otaManager.queryAvailableUpdates(productDashesSerialNumber, swVersion, maxCompatibilityVersion = null, isSiLabsOta = false)
            .onSuccess { list ->
            LOG.d { "availableUpdates: $list" }
            if (list.isEmpty()) {
                otaStatusFlow.value = OtaStatus.UpToDate
            } else {
                val update = list[0]
                otaStatusFlow.value = OtaStatus.UpdateAvailable(
                    fromVersion = update.update.fromVersion,
                    toVersion = update.update.toVersion,
                    false,
                    false
                )
            }
        }.onFailure {
            otaStatusFlow.value = OtaStatus.Error(
                OtaStatus.Type.WIFI,
                OtaStatus.Error.Reason.UPDATE_FAILED_LIST,
                false,
                false
            )
        }.getOrDefault(emptyList())
    }

    /**
     * Fire and forget: sending happens in a coroutine on scope and this returns at once.
     */
    override fun sendMessage(messages: List<OutgoingBleMessage>, callback: ApplianceController.Request.Callback?) {
        scope.launch { sendMessagesInternal(messages, callback) }
    }

    /**
     * The poller stops first so no fetches follow the sleep request. Polling resumes on the next
     * READY status or on dismissAlert.
     */
    override fun sleepSystem() {
        cancelFetchStatusPoller()

        scope.launch {
            hmiMessaging.send(
                OutgoingSleepSystemMessage(delaySeconds = 0).toMessage()
            )
        }
    }

    internal fun startFetchStatusPoller() {
        LOG.d { "startFetchStatusPoller" }
        cancelFetchStatusPoller()
        // Each java.util.Timer runs its own thread. The task first runs at once and then every
        // 2000 ms, sending an appliance-status fetch and a session-status fetch. The cancel above
        // ensures only one timer is active.
        fetchStatusTimer = Timer().apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    sendMessage(FetchApplianceStatusMessage(messageVersion.version))
                    sendMessage(FetchSessionStatusMessage(messageVersion.version))
                }
            }, 0, 2000)
        }
    }

    internal fun cancelFetchStatusPoller() {
        LOG.d { "Cancelling FetchSessionStatus Poller" }
        fetchStatusTimer?.cancel()
        fetchStatusTimer = null
    }

    /**
     * Requests the auth token from the appliance on the IO dispatcher.
     */
    internal suspend fun fetchAuthTokenWithRetry() {
        // coroutineScope waits for the launched child, so the caller suspends until the request
        // finishes. The returned message is discarded.
        coroutineScope {
            launch(dispatcherProvider.io()) {
                requestAuthTokenResponse()
            }
        }
    }

    override suspend fun pairSecondaryProbe(
        probeSerialNumber: String,
        probeSku: String
    ): LinkingResult {
        // Answered locally without contacting the appliance; linkProbe below does the same.
        return LinkingResult.NotSupported
    }

    override suspend fun linkProbe(
        probeSerialNumber: String?,
        probeSku: String?
    ): LinkingResult {
        return LinkingResult.NotSupported
    }

    private fun handleSystemLogMessage(message: LocalApplianceSystemLogMessage) {
        // Uploads when the level's priority is at least the threshold. For example, with threshold
        // 4, priority 3 is dropped and priority 4 is uploaded.
        if (message.level.priority >= uploadSeverityFlow.value) {
            writeLogEventDataToUploadAction.invoke(message.level, message.tag, message.message)
        }
    }

    private fun handleAuthTokenResponse(message: AuthTokenResponseMessage) {
        LOG.d { "handleAuthTokenResponse: $message" }
        // displayName is null until statusDetails has been received.
        registrationManager2.storeAuthTokenFromSimpleAppliance(
            deviceId = message.deviceId,
            accessToken = message.authToken,
            authExpiration = message.expiresAt,
            displayName = statusDetails?.displayName
        )
    }

    private suspend fun requestAuthTokenResponse(): AuthTokenResponseMessage? {
        // Two stages of up to 5000 ms each, so a call can take about 10 s. It yields null if
        // readiness times out, the send fails or no response arrives.
        withTimeoutOrNull(5000) { // Wait up to 5 seconds for HMI messaging to be ready
            hmiMessaging.awaitReady()
        }
            ?: run {
                LOG.w { "fetchAuthTokenResponseMessage: Timeout waiting for HMI messaging to be ready" }
                return null
            }
        return hmiMessaging.requestForResponse<AuthTokenResponseMessage, Any, OutgoingUnixSocketMessage>(
            request = OutgoingAuthTokenRequestMessage.toMessage(),
            timeoutMillis = 5000
        ).run {
            when (this) {
                is MessengerResult.SendFailed -> {
                    LOG.w { "fetchAuthTokenResponseMessage: Failed to send request to simple_appliance ${this.delivery}" }
                    null
                }
                MessengerResult.ResponseTimeout -> {
                    LOG.w { "fetchAuthTokenResponseMessage: Timeout waiting for simple_appliance to respond" }
                    null
                }
                is MessengerResult.Success<AuthTokenResponseMessage> -> {
                    LOG.d { "fetchAuthTokenResponseMessage: Success ${this.response}" }
                    this.response
                }
            }
        }
    }

    /**
     * Reflects pairing state only; the live link is reported by isConnectedToAppliance.
     */
    override val isConnected: Boolean
        get() = appliancePairing.isPaired

    override val isConnectedToAppliance: Flow<Boolean>
        get() = connectedFlow

    override val otaStatus: OtaStatus
        get() = otaStatusFlow.value

    /**
     * Restarts status polling, which sleepSystem stops.
     */
    override fun dismissAlert() {
        startFetchStatusPoller()
    }

    override fun toggleApplianceKnobLights(callback: ApplianceController.Request.Callback?) {
        LOG.d { "toggleApplianceKnobLights()" }
        sendMessage(ToggleLedLightsMessage(ToggleLedLightsMessage.LedType.KNOB_LIGHTS, messageVersion.version), callback)
    }


    override fun shutdown() {
        // runBlocking blocks the calling thread until the proxy has stopped.
        runBlocking { wirelessProbeProxy.stop() }
        cookSessionTracker.stopCollecting()
        hmiMessaging.disconnect()
        messageSubscription?.dispose()
        // The status collector is cancelled before otaStatusFlow is reset below, so the Unknown
        // reset is not reported to the appliance.
        setStatusCollectorJob(null)
        setGrpcInitJob(null)
        setUpdateQueryJob(null)
        setStartupJob(null)
        setConnectionWatchJob(null)

        setOtaStartAllowed(false)
        otaStatusFlow.value = OtaStatus.Unknown
        cancelFetchStatusPoller()
    }

    override suspend fun requestAuthToken(): String? {
        LOG.d { "requestAuthToken()" }

        // Each call issues a fresh request; the log hides the token value.
        return requestAuthTokenResponse()
            ?.authToken.also {
                LOG.d { "requestAuthToken: received token: ${if (it != null) "<redacted>" else null}" }
            }
    }

    override suspend fun requestDeviceId(): String? {
        LOG.d { "requestDeviceId()" }

        // Each call makes its own request and takes only deviceId from the response.
        return requestAuthTokenResponse()
            ?.deviceId.also {
                LOG.d { "requestDeviceId: received device ID: $it" }
            }
    }

    internal suspend fun sendOtaStatusToSimpleAppliance(otaStatus: OtaStatus) {
        LOG.d { "sendOtaStatusToSimpleAppliance otaStatus = $otaStatus" }
        // Reports the status through otaInfoApi; there is no catch here, so a failure reaches the
        // status collector.
        applianceCommunication.otaInfoApi.reportOtaStatus(otaStatus)
    }

    /**
     * Turns stored metadata back into an Update, converting created from Instant to Date, the
     * reverse of saveOtaMetaData.
     */
    private fun DownloadedOtaMetaData.toUpdate(): OtaManager.Update {
        return OtaManager.Update(
            name = name,
            created = Date.from(created),
            downloadUrl = downloadUrl,
            fromVersion = fromVersion,
            toVersion = toVersion
        )
    }

    internal suspend fun saveOtaMetaData(file: File, update: OtaManager.Update ) {
        LOG.d { "Saving OTA meta data, file path = ${file.absolutePath} update info = $update" }
        // Arguments after the path are positional: name, created as an Instant, fromVersion,
        // toVersion, then downloadUrl.
        val otaMetaData = DownloadedOtaMetaData(
            otaFileAbsolutePath = file.absolutePath,
            update.name,
            update.created.toInstant(),
            update.fromVersion,
            update.toVersion,
            update.downloadUrl
        )

        lastOtaCheckRepository.setOtaUpdateMetaData(otaMetaData)
    }
}
