/*
 * Runs over-the-air firmware updates for one paired appliance, choosing between a Wi-Fi update the
 * appliance performs itself and a BLE update, where the image is downloaded from the OTA server
 * and pushed through the applier. Callers pass requests to schedule, which, under a mutex, either
 * ends the current job or launches a coroutine job that reads versioning, picks the transport in
 * initiate, and then runs initiateWifiOta or initiateBleOta and applyImage. Progress and outcomes
 * are reported through the shared events flow. state and backgroundScope are state flows derived
 * from that flow, and backgroundScope decides whether a new request may start. The progress and
 * appliedVersion fields persist across jobs on the same instance.
 */
package com.syrerex.sdk.cloud.ota

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.OtaStatus
import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.syrerex.sdk.cloud.OtaApplier
import com.syrerex.sdk.cloud.OtaManager
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import com.syrerex.ApplianceController
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import com.syrerex.util.exponentialRetry
import kotlinx.coroutines.flow.MutableStateFlow
import com.syrerex.util.toOtaErrorReason
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import com.syrerex.model.ApplianceModel
import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.syrerex.util.awaitOrNull
import com.syrerex.version.JoslSemanticVersion
import kotlinx.coroutines.flow.combine
import com.syrerex.sdk.cloud.SiLabsOtaApplier
import com.syrerex.version.JoslVersion
import com.syrerex.version.MessageFormatVersion
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import com.syrerex.version.VersionVector

/**
 * Holds at most one job at a time in job. The constructor's scope owns that job and the two
 * eagerly started state flows, so cancelling scope stops all of them.
 */
internal class CompanionOtaController(
    private val scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    private val pairing: AppliancePairingInternal,
    private val otaMessageRepository: CompanionOtaMessageRepository,
    private val otaCapabilities: ApplianceOtaCapabilities,
    private val otaManager: OtaManager,
    private val otaApplier: OtaApplier,
) {

    companion object {
        internal val logger: KmLog = logging()
    }

    /**
     * Last progress item from the applier, written for every item in applyImage and never reset
     * here. isSiLabsOtaSetupInProgress reads it to tell whether an Applying status is still in the
     * SiLabs setup step.
     */
    private var progress: OtaApplier.Progress? = null
    /**
     * The Start request of the most recently scheduled job, set just before that job launches. An
     * Idle request hands it to Event.Ended and clears it.
     */
    private var startRequest: OtaJobRequest.Start? = null

    /**
     * The current job. replaceJob cancels whatever is stored here before storing the next one.
     */
    private var job: Job? = null

    /**
     * Transport the current job is using. It is cleared when a job begins, then set by the
     * transport decision in the job and again by initiateBleOta or initiateWifiOta. The job's
     * finally block uses it as the type of its interruption error, defaulting to WIFI while it is
     * still null.
     */
    private var otaType: OtaStatus.Type? = null
    /**
     * Target version of the last image that reached Complete.Applied. applyImage compares each
     * image's toVersion against it, so this instance does not flash the same image twice.
     */
    private var appliedVersion: String? = null

    /**
     * Events representing the different states of the companion OTA process. These events are
     * emitted to notify other components about the current status and lifecycle of the OTA update.
     */
    internal val events = MutableSharedFlow<Event>()

    /**
     * Read-only view of events. state, backgroundScope and otaStatusFlow all consume this same
     * stream.
     */
    internal val statusFlow: Flow<Event> = events.asSharedFlow()

    /**
     * Started eagerly in scope with STOPPED until the mapped event stream produces a value, so
     * reading value never suspends. Each new value is logged with the pairing id.
     */
    val state: StateFlow<ApplianceControllerOtaJobState> =
        MappedEventStateFlow(statusFlow)
            .onEach {
                logger.verbose { "[${pairing.id}] state: $it" }
            }
            .stateIn(scope, SharingStarted.Eagerly, ApplianceControllerOtaJobState.STOPPED)

    /**
     * Serializes schedule, so two requests cannot both pass the state checks and launch jobs at
     * once. Its lock state is exposed through mutexIsLocked.
     */
    private val mutex = Mutex()

    /**
     * Pushes one downloaded image to the appliance through otaApplier and turns each progress item
     * into an Event.Status. It returns when the applier's flow completes. An exception from the
     * applier propagates to initiateBleOta, which retries up to its attempt limit.
     */
    private suspend fun applyImage(
        logPrefix: String,
        image: OtaManager.Image,
        currentVersion: String,
        isRescueOtaUpdate: Boolean,
        isRequiredOtaUpdate: Boolean,
        type: OtaStatus.Type,
    ) {
        // Guards against repeating an image this instance already applied: it reports
        // AwaitingRestart for that target and skips flashing. This happens, for example, when a
        // second job targets the same version before the appliance restarts.
        if (appliedVersion == image.update.toVersion) {
            logger.info { "$logPrefix Already applied update $image. Aborting..." }
            events.emit(
                Event.Status(
                    OtaStatus.AwaitingRestart(
                        type = type,
                        fromVersion = currentVersion,
                        toVersion = image.update.toVersion,
                        isRescueOtaUpdate = isRescueOtaUpdate,
                        isRequiredOtaUpdate = isRequiredOtaUpdate,
                    )
                )
            )
            return
        }

        logger.info { "$logPrefix Applying update: $image" }
        // collect suspends until the applier's flow ends, so statuses are emitted in the order the
        // applier reports progress.
        otaApplier.apply(image, currentVersion).collect { progress ->
            this@CompanionOtaController.progress = progress

            // SiLabs setup and Begin both map to Applying at 5% overall, and Update scales chunk
            // progress into the remaining 95%. For example, 50 of 200 chunks sent gives
            // applyProgress 0.25 and overallProgress 0.05 + 0.25 × 0.95 = 0.2875.
            val status =
                when (progress) {
                    is OtaApplier.Progress.SiLabsOtaSetup ->
                        Event.Status(
                            OtaStatus.Applying(
                                type = type,
                                applyProgress = 0f,
                                overallProgress = 0.05f,
                                fromVersion = progress.patch.fromVersion,
                                toVersion = progress.patch.toVersion,
                                isRescueOtaUpdate = isRescueOtaUpdate,
                                isRequiredOtaUpdate = isRequiredOtaUpdate,
                            )
                        )
                    is OtaApplier.Progress.Begin ->
                        Event.Status(
                            OtaStatus.Applying(
                                type = type,
                                applyProgress = 0f,
                                overallProgress = 0.05f,
                                fromVersion = progress.patch.fromVersion,
                                toVersion = progress.patch.toVersion,
                                isRescueOtaUpdate = isRescueOtaUpdate,
                                isRequiredOtaUpdate = isRequiredOtaUpdate,
                            )
                        )
                    is OtaApplier.Progress.Update ->
                        (progress.chunksSent.toFloat().div(progress.chunksTotal)).let { chunksProgress ->
                            Event.Status(
                                OtaStatus.Applying(
                                    type = type,
                                    applyProgress = chunksProgress,
                                    overallProgress = 0.05f + chunksProgress * 0.95f,
                                    fromVersion = progress.patch.fromVersion,
                                    toVersion = progress.patch.toVersion,
                                    isRescueOtaUpdate = isRescueOtaUpdate,
                                    isRequiredOtaUpdate = isRequiredOtaUpdate,
                                )
                            )
                        }
                    is OtaApplier.Progress.Complete.Applied -> {
                        // Recorded before the completion status is emitted, so a retry or a later
                        // job targeting the same version hits the guard at the top of this method.
                        appliedVersion = image.update.toVersion
                        // The repository's BLE-sourced values are cleared at this point, before
                        // AwaitingRestart or UpToDate is emitted.
                        otaMessageRepository.clearBleSourcedValues()
                        // When needsRestart is true, the patch's from and to versions are kept in
                        // AwaitingRestart. When it is false, UpToDate is reported directly.
                        val otaStatus =
                            when (progress.needsRestart) {
                                true ->
                                    OtaStatus.AwaitingRestart(
                                        type = type,
                                        fromVersion = progress.patch.fromVersion,
                                        toVersion = progress.patch.toVersion,
                                        isRescueOtaUpdate = isRescueOtaUpdate,
                                        isRequiredOtaUpdate = isRequiredOtaUpdate,
                                    )
                                else -> OtaStatus.UpToDate
                            }
                        Event.Status(otaStatus)
                    }
                    is OtaApplier.Progress.Complete.Error ->
                        Event.Status(
                            OtaStatus.Error(
                                type = OtaStatus.Type.BLE,
                                reason = OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR,
                                isRescueOtaUpdate = isRescueOtaUpdate,
                                isRequiredOtaUpdate = isRequiredOtaUpdate,
                            )
                        )
                }
            logger.verbose { "apply progress=$progress event=$status" }
            // Emitted after progress is stored, so whenever an Applying status from this
            // collection has been emitted, isSiLabsOtaSetupInProgress sees the matching progress
            // item.
            events.emit(status)
        }
    }

    /**
     * Reads the status kept by otaCapabilities rather than the last emitted event, so schedule's
     * checks depend on that object's view of the OTA.
     */
    private fun currentStatus(): OtaStatus = otaCapabilities.otaStatus
    private val status: MutableStateFlow<OtaStatus?> = MutableStateFlow(null)
    private val eventFlow: Flow<Event> = events.asSharedFlow()

    val otaStatusFlow
        get() = statusFlow

    /**
     * True while schedule holds the mutex, that is, while a request is being evaluated. The
     * launched job runs on after the lock is released.
     */
    val mutexIsLocked
        get() = mutex.isLocked

    /**
     * True only when otaCapabilities reports Applying and the last applier progress was the SiLabs
     * setup step. schedule uses this to let a new request resume the apply instead of ignoring it.
     */
    fun isSiLabsOtaSetupInProgress()
        = currentStatus() is OtaStatus.Applying && progress is OtaApplier.Progress.SiLabsOtaSetup

    /**
     * Maps only Status events to a job state: checking, downloading, staged and applying count as
     * RUNNING, and every other status counts as SCHEDULED. Other event kinds leave the value
     * unchanged. It starts as STOPPED and, through this flow, never returns to STOPPED once a
     * status has arrived. schedule reads its value to refuse requests while a job is mid-update.
     */
    internal val backgroundScope: StateFlow<ApplianceControllerOtaJobState> = statusFlow.mapNotNull { (it as? Event.Status)?.value }.map { status ->
        when (status) {
            OtaStatus.CheckingForUpdates, is OtaStatus.Downloading, is OtaStatus.Staged, is OtaStatus.Applying -> ApplianceControllerOtaJobState.RUNNING
            else -> ApplianceControllerOtaJobState.SCHEDULED
        }
    }.stateIn(scope, SharingStarted.Eagerly, ApplianceControllerOtaJobState.STOPPED)
    /**
     * Outcome of initiateWifiOta. isStarted ends its polling loop, and initiate falls back to BLE
     * on Error and Skipped.
     */
    private sealed class WifiOtaResult {
        // Carries the status response showing the appliance had started, which initiate forwards
        // as an Event.Message.
        data class Started(val message: IncomingApplianceStatusResponseMessage?) : WifiOtaResult()

        // When the reason is null, initiate uses UPDATE_FAILED_NETWORK_CONNECTION_ERROR if it
        // reports the error.
        data class Error(val reason: OtaStatus.Error.Reason?) : WifiOtaResult()

        data object UpToDate : WifiOtaResult()

        // Chosen by initiate without calling initiateWifiOta, when BLE is forced or the Wi-Fi
        // preconditions do not all hold.
        data object Skipped : WifiOtaResult()

        val isStarted: Boolean
            get() = this is Started
    }

    /**
     * Everything the controller emits on events. Only Status values affect backgroundScope, while
     * Scheduled, Starting and Ended bracket each request in that order.
     */
    sealed class Event {
        /**
         * Identity and version data gathered by queryVersioning. Its two flags are copied into the
         * statuses emitted for that job.
         */
        data class Versioning(
            val serialNumber: String,
            val softwareVersion: String,
            val versionVector: VersionVector?,
            val isRequiredOtaUpdate: Boolean,
            val isRescueOtaUpdate: Boolean,
        ) : Event()

        data class Starting(val startRequest: OtaJobRequest.Start) : Event()

        data class Scheduled(val startRequest: OtaJobRequest.Start) : Event()

        data class Message(val value: IncomingApplianceStatusResponseMessage) : Event()

        data class Status(val value: OtaStatus) : Event()

        /**
         * Sent when a job finishes, with that job's request, or on Idle, with whatever request was
         * stored, which may be null.
         */
        data class Ended(val startRequest: OtaJobRequest.Start?) : Event()
    }
    /**
     * Starts an OTA update: uses Wi-Fi when the appliance supports it, is connected to the cloud
     * and has Wi-Fi OTA enabled, otherwise falls back to BLE when supported.
     */
    private suspend fun initiate(
        deferredVersioning: Deferred<Result<Event.Versioning>>,
        forciblyUseBle: Boolean,
        checkForUpdatedOnly: Boolean
    ) {
        val logPrefix = "[${pairing.id}]"

        // Waits for the versioning query started by the job. A failure ends this attempt with a
        // BLE network-connection error and both flags false, and returns normally, so the job's
        // finally block emits no second error.
        val versioningResult = deferredVersioning.await()
        versioningResult.onFailure { error ->
            logger.e(error) { "$logPrefix Unable to obtain versioning to initiate OTA" }
            events.emit(
                Event.Status(
                    OtaStatus.Error(
                        OtaStatus.Type.BLE,
                        OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR,
                        false,
                        false
                    )
                )
            )
            return
        }

        val versioning = versioningResult.getOrThrow()
        // coroutineScope does not return until its async child finishes, so
        // initiateDeferredAvailableUpdates runs to completion here and the deferred passed on below is
        // already complete.
        val deferredAvailableUpdates = coroutineScope {
            async {
                initiateDeferredAvailableUpdates(versioning)
            }
        }

        // Provisional pairings and rescue updates never try Wi-Fi. For example, a rescue update on
        // an appliance supporting both transports ends up Skipped and goes to the BLE branch.
        val isProvisionalPairing = otaCapabilities.isProvisionalPairing
        val isRescueOtaUpdate = versioning.isRescueOtaUpdate
        // A 10 s capability timeout throws here. The job's catch logs it, and its finally block
        // reports an interruption error.
        val applianceSupportsBleOta = isBleOtaSupported().getOrThrow()
        val applianceSupportsWifiOta = when {
            isProvisionalPairing || isRescueOtaUpdate -> false

            else -> isWifiOtaSupported().getOrThrow()
        }

        var cloudConnected = false
        var wifiOtaEnabled = false
        // The status poll, which may take several queries, runs only when Wi-Fi OTA is possible.
        // Otherwise both flags stay false.
        if (applianceSupportsWifiOta) {
            val incomingMessage = queryApplianceStatusForCloudConnectivity().getOrNull()
            // A null response leaves both flags false.
            cloudConnected = incomingMessage?.cloudStatus == ApplianceController.CloudConnectionStatus.CONNECTED
            wifiOtaEnabled = incomingMessage?.active == true
        }

        logger.i {
            "$logPrefix Initiating OTA" +
                " | Provisional Pairing: $isProvisionalPairing" +
                ", Rescue OTA: $isRescueOtaUpdate" +
                ", Supports BLE OTA: $applianceSupportsBleOta" +
                ", Supports Wi-Fi OTA: $applianceSupportsWifiOta" +
                ", Cloud Connected: $cloudConnected" +
                ", Wi-Fi OTA Enabled: $wifiOtaEnabled" +
                ", Forcibly using BLE OTA: $forciblyUseBle"
        }

        // Wi-Fi is attempted only when all three conditions hold. Otherwise the result is Skipped
        // and the fallback chain below decides.
        val useWiFi = applianceSupportsWifiOta && cloudConnected == true && wifiOtaEnabled == true
        val wifiOtaResult = when {
            /* preconditions */

            forciblyUseBle -> WifiOtaResult.Skipped
            useWiFi.not() -> WifiOtaResult.Skipped

            /* attempt ota using wifi */

            else -> initiateWifiOta(deferredAvailableUpdates)
        }

        logger.d {
            "$logPrefix useWifi? $useWiFi, result=$wifiOtaResult"
        }

        // Started and UpToDate end the attempt. Error and Skipped go through the fallback chain,
        // where BLE support is checked first.
        when (wifiOtaResult) {
            /* wifi ota has started */

            is WifiOtaResult.Started -> {
                // No status event is emitted for a started Wi-Fi OTA; only the appliance message
                // is forwarded.
                wifiOtaResult.message?.let { message ->
                    events.emit(Event.Message(message))
                }
            }

            /* no update was available via wifi ota */

            WifiOtaResult.UpToDate -> {
                events.emit(Event.Status(OtaStatus.UpToDate))
            }

            /* wifi ota failed, skipped, or preconditions aren't met... fallback to BLE OTA */

            is WifiOtaResult.Error,
            WifiOtaResult.Skipped -> {
                // Branches are checked in order. Because BLE comes first, the Wi-Fi error branches
                // are reached only when the appliance lacks BLE OTA. For example, with Wi-Fi
                // supported, the cloud connected and OTA enabled, an Error result reports its own
                // reason.
                when {
                    /* BLE OTA is supported, fallback to BLE */

                    applianceSupportsBleOta -> {
                        initiateBleOta(versioning, deferredAvailableUpdates, checkForUpdatedOnly)
                    }

                    /* Wi-Fi OTA is supported, but appliance not connected to cloud */

                    applianceSupportsWifiOta && cloudConnected == false -> {
                        // cloudConnected is false both when the appliance reported another cloud
                        // status and when no status response arrived at all.
                        logger.w { "$logPrefix Cannot initiate OTA. Appliance only supports Wi-Fi OTA, but is not connected to cloud." }
                        events.emit(
                            Event.Status(
                                OtaStatus.Error(
                                    OtaStatus.Type.WIFI,
                                    OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR,
                                    versioning.isRescueOtaUpdate,
                                    versioning.isRequiredOtaUpdate
                                )
                            )
                        )
                    }

                    /* Wi-Fi OTA is supported, but disabled on the appliance */

                    applianceSupportsWifiOta && cloudConnected == true && wifiOtaEnabled == false -> {
                        logger.w { "$logPrefix Cannot initiate OTA. Appliance only supports Wi-Fi OTA, but disabled Wi-Fi OTA." }
                        events.emit(
                            Event.Status(
                                OtaStatus.Error(
                                    OtaStatus.Type.WIFI,
                                    OtaStatus.Error.Reason.APPLIANCE_WIFI_OTA_DISABLED,
                                    versioning.isRescueOtaUpdate,
                                    versioning.isRequiredOtaUpdate
                                )
                            )
                        )
                    }

                    /* Wi-Fi OTA is supported, but failed for some reason */

                    applianceSupportsWifiOta && cloudConnected == true && wifiOtaEnabled == true -> {
                        // The cast yields null for Skipped. Both Skipped and an Error without a
                        // reason therefore use the network-connection reason.
                        val errorResult = wifiOtaResult as? WifiOtaResult.Error
                        val reason = errorResult?.reason ?: OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR
                        logger.w { "$logPrefix Cannot initiate OTA. Appliance only supports Wi-Fi OTA, but encountered: reason=$reason, result=$wifiOtaResult" }
                        events.emit(
                            Event.Status(
                                OtaStatus.Error(
                                    OtaStatus.Type.WIFI,
                                    reason,
                                    versioning.isRescueOtaUpdate,
                                    versioning.isRequiredOtaUpdate
                                )
                            )
                        )
                    }

                    /* Appliance does not support any OTA */

                    else -> {
                        // Reached whenever Wi-Fi OTA was ruled out and BLE is not supported,
                        // including provisional pairings and rescue updates on appliances without
                        // BLE OTA. The error is still typed WIFI.
                        logger.e { "$logPrefix Cannot initiate OTA. Appliance does not support OTAs through any transport." }
                        events.emit(
                            Event.Status(
                                OtaStatus.Error(
                                    OtaStatus.Type.WIFI,
                                    OtaStatus.Error.Reason.APPLIANCE_DOES_NOT_SUPPORT_OTA,
                                    versioning.isRescueOtaUpdate,
                                    versioning.isRequiredOtaUpdate
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs the BLE path. It waits for the server query and reports UpdateAvailable for the first
     * candidate. Unless it is only checking, it then downloads that candidate with retries,
     * reports Staged, and applies it with up to three attempts. Only the first entry of the server
     * list is ever used.
     */
    private suspend fun initiateBleOta(versioning: Event.Versioning, deferredVersioning: Deferred<Result<List<OtaManager.DownloadableUpdate>>>, checkForUpdatesOnly: Boolean) {
        otaType = OtaStatus.Type.BLE
        val logPrefix = "[${pairing.id}] [BLE OTA]"
        logger.info { "$logPrefix Initiating BLE OTA | isRequiredOtaUpdate: ${versioning.isRequiredOtaUpdate}, isRescueOtaUpdate: ${versioning.isRescueOtaUpdate}, Current Version: ${versioning.softwareVersion}, Version Vector: ${versioning.versionVector}, OtaStatus: ${currentStatus()}, state: ${state.value}" }
        val isRescueOtaUpdate = versioning.isRescueOtaUpdate
        val isRequiredOtaUpdate = versioning.isRequiredOtaUpdate
        // Used only in log lines. applyImage receives the plain software version instead.
        val currentVersion = versioning.versionVector?.getRawValue() ?: versioning.softwareVersion

        // Check if there were any errors in querying
        val updatesResult = deferredVersioning.await()
        (updatesResult.exceptionOrNull())?.let {
            // Any failure from the server query ends the BLE path with UPDATE_FAILED_LIST before
            // anything else is emitted.
            logger.error(it) { "$logPrefix Unable to query OTA server" }
            events.emit(
                Event.Status(
                    OtaStatus.Error(
                        type = OtaStatus.Type.BLE,
                        reason = OtaStatus.Error.Reason.UPDATE_FAILED_LIST,
                        isRescueOtaUpdate = isRescueOtaUpdate,
                        isRequiredOtaUpdate = isRequiredOtaUpdate
                    )
                )
            ); return
        }
        val updates = updatesResult.getOrThrow()

        // Check if we have any updates at all
        if (updates.isEmpty()) {
            logger.info { "$logPrefix No available updates for serial=${versioning.serialNumber} and version=$currentVersion" }
            events.emit(Event.Status(OtaStatus.UpToDate))
            return
        }
        logger.debug { "$logPrefix Available updates: $updates" }

        // The first entry, in the order the server list returned it, is the one announced here and
        // downloaded below.
        val availableUpdate = updates.first()
        events.emit(
            Event.Status(
                OtaStatus.UpdateAvailable(
                    fromVersion = availableUpdate.update.fromVersion,
                    toVersion = availableUpdate.update.toVersion,
                    isRescueOtaUpdate = isRescueOtaUpdate,
                    isRequiredOtaUpdate = isRequiredOtaUpdate
                )
            )
        )
        logger.info { "$logPrefix emit updateAvailable" }

        // A check-only request stops after UpdateAvailable, and the job then completes normally.
        if (checkForUpdatesOnly) return

        val applyUpdate = updates.first()
        events.emit(
            Event.Status(
                OtaStatus.Downloading(
                    OtaStatus.Type.BLE,
                    0.0f,
                    0f,
                    applyUpdate.update.fromVersion,
                    applyUpdate.update.toVersion
                    ,isRescueOtaUpdate, isRequiredOtaUpdate
                )
            )
        )

        // Allow application of the image to retry
        var retries = 0
        // The lambda parameter named retries shadows the outer counter, so download attempts never
        // change it and the apply loop still starts at 0. A failure left after exponentialRetry
        // gives up is reported with UPDATE_FAILED_LIST, the same reason as a failed query.
        val image: OtaManager.Image = try {
            exponentialRetry(3) { retries ->
                logger.info { "$logPrefix [Download] [Attempt ${retries + 1}] ${applyUpdate.update}" }
                otaManager.downloadUpdate(applyUpdate).getOrThrow()
            }
        } catch (e: Throwable) {
            logger.error(e) { "$logPrefix Failed to download: ${applyUpdate.update}" }
            events.emit(
                Event.Status(
                    OtaStatus.Error(
                        type = OtaStatus.Type.BLE,
                        reason = OtaStatus.Error.Reason.UPDATE_FAILED_LIST,
                        isRescueOtaUpdate = isRescueOtaUpdate,
                        isRequiredOtaUpdate = isRequiredOtaUpdate
                    )
                )
            )
            return
        }
        // Staged carries 5% overall, the same figure the first Applying status reports.
        events.emit(
            Event.Status(
                OtaStatus.Staged(
                    type = OtaStatus.Type.BLE,
                    overallProgress = 0.05f,
                    fromVersion = applyUpdate.update.fromVersion,
                    toVersion = applyUpdate.update.toVersion,
                    isRescueOtaUpdate = isRescueOtaUpdate,
                    isRequiredOtaUpdate = isRequiredOtaUpdate
                )
            )
        )
        // Allows up to three apply attempts. Success breaks out, cancellation emits an error and
        // returns, and any other exception retries until the third failure, which emits the error
        // and stops. For example, failures on attempts 1 and 2 followed by success on attempt 3
        // emit no error status.
        while (retries < 3) {
            retries++
            val retryPrefix = "$logPrefix [Apply] [Attempt $retries]"
            try {
                logger.info { "$retryPrefix Begin for serial=${versioning.serialNumber} and version=$currentVersion: $image" }
                applyImage(
                    logPrefix = logPrefix,
                    image = image,
                    currentVersion = versioning.softwareVersion,
                    isRescueOtaUpdate = isRescueOtaUpdate,
                    isRequiredOtaUpdate = isRequiredOtaUpdate,
                    type = OtaStatus.Type.BLE,
                )
                break
            } catch (e: CancellationException) {
                // This catch must come before the Exception one, because CancellationException is
                // an Exception subclass. This path returns normally after emitting the error
                // instead of trying again.
                logger.warn { "$retryPrefix Cancelled" }
                events.emit(
                    Event.Status(
                        OtaStatus.Error(
                            type = OtaStatus.Type.BLE, reason = OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR,
                            isRescueOtaUpdate = isRescueOtaUpdate,
                            isRequiredOtaUpdate = isRequiredOtaUpdate
                        )
                    )
                )
                return
            } catch (e: Exception) {
                logger.error(e) { "$retryPrefix Encountered error during initiateBleOta" }
                if (retries >= 3) {
                    logger.warn { "$retryPrefix Exceeded max retries" }
                    events.emit(
                        Event.Status(
                            OtaStatus.Error(
                                type = OtaStatus.Type.BLE, reason = OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR,
                                isRescueOtaUpdate = isRescueOtaUpdate,
                                isRequiredOtaUpdate = isRequiredOtaUpdate
                            )
                        )
                    )
                    break
                }
            } finally {
                // Runs after every attempt, including the one that breaks or returns.
                logger.warn { "$retryPrefix End" }
            }
        }
    }
    /**
     * Asks the appliance to run its own Wi-Fi OTA, polling its status up to five times, and
     * returns the last result.
     */
    private suspend fun initiateWifiOta(availableUpdates: Deferred<Result<List<*>>>): WifiOtaResult {
        otaType = OtaStatus.Type.WIFI

        val description = "[${pairing.id}] [Wi-Fi OTA]"

        // A failed server query gives null here, which neither returns early nor counts as updates
        // being available.
        val updates = availableUpdates.await().getOrNull()
        // An empty list from the server returns UpToDate without contacting the appliance.
        if (updates != null && updates.isEmpty()) {
            logger.i { "$description OTA server returned no updates, Wi-Fi OTA request will likely reach the same result" }
            return WifiOtaResult.UpToDate
        }

        val updatesAvailable = !updates.isNullOrEmpty()

        // Starts as an Error with no reason, which is not started, so the loop body runs at least
        // once.
        var wifiOtaResult: WifiOtaResult = WifiOtaResult.Error(null)
        logger.i { "$description Starting Wi-Fi OTA ..." }

        val maxWifiOtaAttempts = 5
        var attemptNumber = 0

        // Ask the appliance to start the Wi-Fi OTA and check its status until it has started or the attempts run out
        while (!wifiOtaResult.isStarted && attemptNumber < maxWifiOtaAttempts) {
            val attemptLogMessage = "$description [Attempt ${attemptNumber + 1}]"

            // Each attempt sends the start command again. A sent command is followed by a 3 s wait
            // before the status query. A failed send goes straight to the query.
            val initiateWifiOtaCommandResult = otaMessageRepository.initiateWifiOta(attemptLogMessage)

            if (initiateWifiOtaCommandResult) {
                delay(3000)
            } else {
                logger.w { "$attemptLogMessage Unable to send Wi-Fi OTA request to appliance" }
            }

            val applianceStatusUpdate = otaMessageRepository.queryApplianceStatus().getOrNull()

            // otaUpdateStatus takes precedence, and otaStatus is used only when it is null. A
            // missing response makes both null.
            val otaStatus = applianceStatusUpdate?.otaUpdateStatus ?: applianceStatusUpdate?.otaStatus

            logger.i { "$attemptLogMessage Appliance Wi-Fi OTA status: $otaStatus" }

            wifiOtaResult =
                when (otaStatus) {
                    // Any of these states means the appliance has begun its update, so the loop
                    // ends on the first one seen.
                    ApplianceController.OtaUpdateStatus.WIFI_UPDATE_AVAILABLE,
                    ApplianceController.OtaUpdateStatus.OTA_UPDATE_FILE_SERVER_CONNECT,
                    ApplianceController.OtaUpdateStatus.OTA_DOWNLOADING_SETUP_DATA,
                    ApplianceController.OtaUpdateStatus.OTA_DOWNLOADING_FILE_SYSTEM,
                    ApplianceController.OtaUpdateStatus.OTA_DOWNLOADING_APPLIANCE_IMAGE,
                    ApplianceController.OtaUpdateStatus.OTA_DOWNLOAD_COMPLETE,
                    ApplianceController.OtaUpdateStatus.OTA_STARTING_AUTOMATIC_UPDATE,
                    -> WifiOtaResult.Started(applianceStatusUpdate)

                    // NONE_AVAILABLE counts as an error only when the server listed updates. With
                    // a failed server query it is UpToDate. Neither result ends the loop, so
                    // repeated NONE_AVAILABLE replies are queried up to the fifth attempt.
                    ApplianceController.OtaUpdateStatus.NONE_AVAILABLE ->
                        if (updatesAvailable) {
                            logger.w { "$attemptLogMessage Updates are available, but appliance has not yet initiated Wi-Fi OTA" }
                            WifiOtaResult.Error(OtaStatus.Error.Reason.APPLIANCE_DID_NOT_INITIATE_WIFI_OTA)
                        } else {
                            WifiOtaResult.UpToDate
                        }

                    else -> WifiOtaResult.Error(otaStatus?.toOtaErrorReason())
                }

            // Only attempts that did not start are counted. After five, the last result is
            // returned, for example an Error mapped by toOtaErrorReason, or an Error with a null
            // reason when no status came back.
            if (!wifiOtaResult.isStarted) attemptNumber++
        }

        if (wifiOtaResult.isStarted) {
            logger.i { "$description Appliance successfully started Wi-Fi OTA" }
        } else {
            logger.w { "$description Appliance did not start Wi-Fi OTA" }
        }

        return wifiOtaResult
    }

    /**
     * BLE support is checked first, so a BLE-capable appliance never counts as Wi-Fi-only. Both
     * capability calls share one 10 s timeout, whose expiry becomes a failure.
     */
    private suspend fun isApplianceWifiOtaOnly(): Result<Boolean> = withTimeoutOrNull(10000L) {
        Result.success(if (otaCapabilities.isBleOtaSupported()) false else otaCapabilities.isWifiOtaSupported())
    } ?: Result.failure(IllegalStateException("Timeout waiting for appliance capabilities to determine Wi-Fi only OTA support"))

    /**
     * A timeout after 10 s becomes a failure. The callers shown use getOrThrow on it, so the
     * timeout surfaces as an exception.
     */
    private suspend fun isBleOtaSupported(): Result<Boolean> = withTimeoutOrNull(10000L) {
        Result.success(otaCapabilities.isBleOtaSupported())
    } ?: Result.failure(IllegalStateException("Timeout waiting for appliance capabilities to determine BLE OTA support"))

    /**
     * True only for a JOURNEY model whose parsed software version compares below the parsed 2.2. A
     * missing versioning result or an unparsable version gives false. It waits on
     * deferredVersioning, so the caller waits until versioning is known.
     */
    private suspend fun isJourneyOOB(deferredVersioning: Deferred<Result<Event.Versioning>>): Boolean {
        val isJourney = pairing.model == ApplianceModel.JOURNEY
        val version = (deferredVersioning.awaitOrNull() as Result<Event.Versioning>?)
            ?.getOrNull()
            ?.softwareVersion
            ?.let { JoslSemanticVersion.parse(it) } ?: return false

        val minJourneyVersion = JoslSemanticVersion.parse("2.2") ?: return false

        return isJourney && version < minJourneyVersion
    }

    private suspend fun isWifiOtaSupported(): Result<Boolean> {
        // A timeout after 10 s becomes a failure.
        return withTimeoutOrNull(10000) {
            Result.success(otaCapabilities.isWifiOtaSupported())
        } ?: Result.failure(IllegalStateException("Timeout waiting for appliance capabilities to determine Wi-Fi OTA support"))
    }

    /**
     * Polls the appliance status up to five times, 5 s apart, while Wi-Fi is configured and coming
     * up but the cloud link is not CONNECTED. It returns the last response. Five replies that all
     * call for another poll take five queries and four 5 s waits.
     */
    private suspend fun queryApplianceStatusForCloudConnectivity(): Result<IncomingApplianceStatusResponseMessage?> {
        val logTag = "[${pairing.id}] [Cloud Connectivity]"

        var attempt = 0
        var willRetry = true
        var result: IncomingApplianceStatusResponseMessage?
        // Keep polling while Wi-Fi is configured and coming up but the cloud connection is not established yet
        do {
            val attemptLogTag = "$logTag [Attempt ${attempt + 1}]"
            logger.info { "$attemptLogTag Querying Appliance Status Details ..." }
            result = otaMessageRepository.queryApplianceStatus().getOrNull()
            // Polling stops when the cloud status is missing or CONNECTED, when the display name
            // is null or empty, or when the Wi-Fi status is outside CONNECTED, CONNECTING and
            // IDLE_NOT_CONNECTED.
            willRetry = result?.let { response ->
                val wifiConfigured = !response.displayName.isNullOrEmpty()
                val cloudConnectionStatus = response.cloudStatus
                logger.info {
                    "$attemptLogTag Cloud Connection: $cloudConnectionStatus, Wi-Fi Configured: $wifiConfigured, Wi-Fi Connection: ${response.wifiStatus}, Wi-Fi OTA Enabled: ${response.active}"
                }

                when {
                    cloudConnectionStatus == null -> false
                    cloudConnectionStatus == ApplianceController.CloudConnectionStatus.CONNECTED -> false
                    !wifiConfigured -> false
                    else -> when (response.wifiStatus) {
                        ApplianceController.WifiConnectionStatus.CONNECTED,
                        ApplianceController.WifiConnectionStatus.CONNECTING,
                        ApplianceController.WifiConnectionStatus.IDLE_NOT_CONNECTED -> true

                        else -> false
                    }
                }
            } ?: run {
                // With no response, the previous decision is kept. It starts as true, so an
                // appliance that does not answer is queried again.
                logger.warn { "$attemptLogTag No Appliance Status Details response" }
                willRetry
            }

            // The pre-increment counts this attempt, so the wait happens only when another query
            // will follow.
            if (willRetry && ++attempt < 5) {
                logger.info { "$attemptLogTag Waiting a few moments for appliance to establish cloud connection" }
                delay(5000)
            }
        } while (willRetry && attempt < 5)

        // Only the last query's response counts. If that query got no reply, the result is a
        // failure even when earlier queries answered.
        return result?.let { Result.success(result) } ?: Result.failure(IllegalStateException("Appliance never responded"))
    }

    /**
     * Queries the OTA server for updates available to the appliance.
     *
     * The query sends the following information:
     * - Serial number of the appliance
     * - Version vector of the appliance, or its software version where no version vector is available
     * - An ordinal representing the compatibility version of the messaging protocol such that the server
     *   returns candidates suitable for the appliance's messaging protocol version.
     *
     * @param versioning the version information to send with the query
     *
     * @return the result of the OTA server query; [Result.failure] when no version to query with could be obtained.
     */
    internal suspend fun queryServerForAvailableUpdates(versioning: Event.Versioning): Result<List<OtaManager.DownloadableUpdate>> {
        logger.debug { "[${pairing.id}] queryServerForAvailableUpdates($versioning)" }

        val serialNumber = versioning.serialNumber

        /**
         * Query the OTA server with the version vector of the appliance.
         *
         * Without a version vector, the software version is used instead when the appliance is in a rescue OTA
         * update, or when `isApplianceWifiOtaOnly` reports that the appliance exclusively performs Wi-Fi OTA.
         * Otherwise the query fails.
         */
        val version =
            versioning.versionVector?.getRawValue()
                ?: when (versioning.isRescueOtaUpdate) {
                    // Example: with no version vector, a rescue update sends the software version.
                    // No vector, no rescue update and a Wi-Fi-only appliance also send it. A
                    // timed-out capability check gives null, which takes the failure branch.
                    true -> {
                        logger.info { "[${pairing.id}] In rescue OTA state and no version vector available, falling back to software version: ${versioning.softwareVersion}" }

                        versioning.softwareVersion
                    }

                    else -> when (isApplianceWifiOtaOnly().getOrNull()) {
                        true -> {
                            logger.info { "[${pairing.id}] Appliance exclusively performs Wi-Fi OTA, using software version: ${versioning.softwareVersion}" }

                            versioning.softwareVersion
                        }

                        else -> return Result.failure(
                            exception = IllegalStateException("Could not obtain version vector to query OTA server")
                        )
                    }
                }

        // The latest message format version known here is sent as the highest compatibility
        // version the server may match.
        val finalCompatibilityValue = MessageFormatVersion.findLatest().value

        val logText =
            "[${pairing.id}] [OTA server query] [serial=$serialNumber, version=$version, compatibility=$finalCompatibilityValue]"

        logger.verbose { "$logText Begin" }

        // wiFiOtaOnly comes from the applier type, not from the isApplianceWifiOtaOnly result used
        // above.
        return otaManager.queryAvailableUpdates(
            serialNumber = serialNumber,
            startVersion = version,
            maxCompatibilityVersion = finalCompatibilityValue,
            isSiLabsOta = otaApplier is SiLabsOtaApplier,
        )
            .also { result ->
                logger.verbose { "$logText $result" }
            }
    }

    /**
     * Queries serial and software version, plus the version vector unless the appliance is
     * Wi-Fi-only. runCatching turns any thrown error, including a capability timeout, into a
     * failed Result.
     */
    internal suspend fun queryVersioning(): Result<Event.Versioning> =
        runCatching {
            val serialNumber = otaMessageRepository.querySerialNumber().getOrThrow()

            val softwareVersion = otaMessageRepository.querySoftwareVersion().getOrThrow()

            val versionVector =
                if (!isApplianceWifiOtaOnly().getOrThrow()) {
                    // A failed vector query becomes null instead of failing the whole versioning
                    // query.
                    otaMessageRepository.queryVersionVector().getOrNull()
                } else {
                    null
                }

            val wiFiOtaOnly = otaApplier is SiLabsOtaApplier

            // With a SiLabs applier the vector is mandatory, so its absence fails versioning.
            if (wiFiOtaOnly && versionVector == null) {
                val message = "[${pairing.id}] Performing SiLabs OTA, but no version vector available"

                throw IllegalStateException(message)
            }

            // A rescue OTA update is always required; otherwise ask whether the appliance needs one
            val isUpgradeRequired =
                if (!JoslVersion.isLegacy(softwareVersion) && versionVector?.isValid() != true && !wiFiOtaOnly) {
                    // Example: a non-legacy version, no valid vector and a non-SiLabs applier ask
                    // isOtaRequiredAction, and only a Required result marks the update as
                    // required.
                    isOtaRequiredAction(pairing.id, softwareVersion, versionVector) is IsOtaRequiredAction.Result.Required
                } else {
                    true
                }

            // isRescueOtaUpdate holds exactly when the condition above took its else branch.
            Event.Versioning(
                serialNumber = serialNumber,
                softwareVersion = softwareVersion,
                versionVector = versionVector,
                isRequiredOtaUpdate = isUpgradeRequired,
                isRescueOtaUpdate = JoslVersion.isLegacy(softwareVersion) || versionVector?.isValid() == true || wiFiOtaOnly,
            )
        }

    /**
     * cancel only requests cancellation and does not wait. The old job's finally block may
     * therefore still emit its error and Ended events after the new job is stored.
     */
    private fun replaceJob(
        job: Job?,
    ) {
        this.job?.cancel()

        this.job = job
    }

    /**
     * Handles one request under the mutex. Idle cancels the current job and emits Ended. Start is
     * dropped while a job is running, or while the OTA is in flight or awaiting restart. The
     * exception is a SiLabs setup in progress, which is resumed with checkForUpdatesOnly turned
     * off. Otherwise a new job is launched, replacing any old one.
     */
    suspend fun schedule(request: OtaJobRequest) {
        mutex.withLock {
            val isCheckOnly =
                request is OtaJobRequest.Start && request.checkForUpdatesOnly
            val infoLogPrefix = "[${pairing.id}] schedule($request):"
            var rescheduledRequest = when (request) {
                // Idle emits Ended with the stored request even when no job was running. The
                // return inside withLock leaves schedule and releases the mutex.
                OtaJobRequest.Idle -> {
                    logger.info { "$infoLogPrefix Idle" }
                    replaceJob(null)
                    val request = startRequest
                    startRequest = null
                    events.emit(Event.Ended(request))
                    return
                }
                is OtaJobRequest.Start -> request
            }

            // RUNNING ends the request here. For STOPPED or SCHEDULED, the status kept by
            // otaCapabilities is checked as well before a job may launch.
            when (backgroundScope.value) {
                ApplianceControllerOtaJobState.STOPPED, ApplianceControllerOtaJobState.SCHEDULED -> {
                    logger.debug { "$infoLogPrefix Checking OtaStatus: ${currentStatus()}" }
                    val status = currentStatus()
                    when (status) {
                        OtaStatus.CheckingForUpdates, is OtaStatus.Downloading, is OtaStatus.Staged, is OtaStatus.Applying -> {
                            if (isSiLabsOtaSetupInProgress()) {
                                logger.debug { "$infoLogPrefix In SiLabs OTA_SETUP, continuing OTA apply" }
                                // Example: a check-only request that arrives during SiLabs setup
                                // becomes a full apply request.
                                rescheduledRequest = rescheduledRequest.copy(checkForUpdatesOnly = false)
                            } else {
                                logger.debug { "$infoLogPrefix OTA is in-flight, ignoring request" }
                                return
                            }
                        }
                        is OtaStatus.AwaitingRestart, is OtaStatus.Restarting -> {
                            logger.debug { "$infoLogPrefix Already completed an OTA, ignoring request" }
                            return
                        }
                        is OtaStatus.Error, OtaStatus.UpToDate, OtaStatus.Unknown, is OtaStatus.UpdateAvailable -> {
                            // Not an in-flight or terminal status, continue.
                        }
                    }
                }
                ApplianceControllerOtaJobState.RUNNING -> {
                    logger.debug { "$infoLogPrefix Job is already running, ignoring request" }
                    return
                }
            }

            // Stored and announced before launch, so Scheduled always comes before the job's
            // Starting event.
            startRequest = rescheduledRequest
            events.emit(Event.Scheduled(rescheduledRequest))
            // Runs on the IO dispatcher as a child of scope. The versioning async below is a child
            // of this job and is cancelled with it.
            val newJob = scope.launch(dispatcherProvider.io()) {
                otaType = null
                // Set once the job has announced it is starting, cleared when it completes normally.
                var started = false
                var deferredVersioning: Deferred<Result<Event.Versioning>>? = null
                try {
                    logger.info { "$infoLogPrefix Waiting ${rescheduledRequest.delayMillis} ms before starting" }
                    // Cancellation during this delay leaves started false, so the job ends with
                    // Ended and no error status.
                    delay(rescheduledRequest.delayMillis)

                    logger.info { "$infoLogPrefix Starting" }
                    started = true
                    events.emit(Event.Starting(rescheduledRequest))
                    // CheckingForUpdates switches backgroundScope to RUNNING, so later requests
                    // are ignored until a non-running status is emitted.
                    events.emit(Event.Status(OtaStatus.CheckingForUpdates))

                    // Versioning is fetched concurrently with the BLE capability check below.
                    deferredVersioning = async { queryVersioningWithTimeout(infoLogPrefix) }

                    // Read BLE OTA support status
                    val isSupported = isBleOtaSupported().getOrThrow()

                    // Force BLE when it is supported and either preferred by the request or required for the journey
                    val forciblyUseBle = isSupported && (rescheduledRequest.isBleOtaPreferred || isJourneyOOB(deferredVersioning))
                    // The || short-circuits, so isJourneyOOB, which waits for versioning, is
                    // consulted only when BLE is supported and not already preferred. This value
                    // is what an interruption error reports until initiateBleOta or
                    // initiateWifiOta overwrites it.
                    otaType = if (forciblyUseBle) OtaStatus.Type.BLE else OtaStatus.Type.WIFI
                    initiate(deferredVersioning, forciblyUseBle, rescheduledRequest.checkForUpdatesOnly)
                    logger.info { "$infoLogPrefix Completing" }
                    // Reached only when initiate returns normally, including when it emitted its
                    // own error status.
                    started = false
                } catch (e: CancellationException) {
                    logger.info { "$infoLogPrefix Cancelled" }
                } catch (e: Throwable) {
                    logger.e(e) { "$infoLogPrefix Error" }
                } finally {
                    // Still true means an exception or cancellation struck after Starting. An
                    // error is then emitted with the versioning flags when available, both true
                    // otherwise, and with otaType, or WIFI, as its type.
                    if (started) {
                        logger.info { "$infoLogPrefix Interrupted" }
                        val versioning = (deferredVersioning?.awaitOrNull() as Result<Event.Versioning>?)?.getOrNull()
                        val (isRescueOtaUpdate, isRequiredOtaUpdate) =
                            versioning?.let { it.isRescueOtaUpdate to it.isRequiredOtaUpdate } ?: (true to true)
                        events.emit(Event.Status(OtaStatus.Error(
                            type = otaType ?: OtaStatus.Type.WIFI,
                            reason = OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR,
                            isRescueOtaUpdate = isRescueOtaUpdate,
                            isRequiredOtaUpdate = isRequiredOtaUpdate,
                        )))
                    } else {
                        logger.info { "$infoLogPrefix Stopped" }
                    }
                    // Every launched job emits Ended with its own request, whatever the outcome.
                    events.emit(Event.Ended(rescheduledRequest))
                }
            }
            replaceJob(newJob)
        }
    }
}
