/*
 * Runs over-the-air firmware updates for one paired appliance and reports progress as a stream of
 * events. A start request must pass checks on the current job state and on the appliance's OTA
 * status, then a background job reads the appliance's serial and versions, asks the OTA server for
 * updates, and picks Wi-Fi or BLE as the transport. Wi-Fi asks the appliance to update itself and
 * polls its status, while BLE downloads the image and streams it through the applier, retrying on
 * failure. Outcomes are published on the shared events flow, and a coarse
 * SCHEDULED/RUNNING/STOPPED state is derived from that flow. An Idle request cancels the job and
 * ends the cycle.
 */
package com.zensaro.sdk.cloud.ota

import com.zensaro.ApplianceController
import com.zensaro.OtaStatus
import com.zensaro.model.ApplianceModel
import com.zensaro.sdk.cloud.AppliancePairingInternal
import com.zensaro.sdk.cloud.OtaManager
import com.zensaro.sdk.cloud.SaberOtaApplier
import com.zensaro.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.awaitOrNull
import com.zensaro.util.exponentialRetry
import com.zensaro.version.JoslSemanticVersion
import com.zensaro.version.JoslVersion
import com.zensaro.version.MessageFormatVersion
import com.zensaro.version.VersionVector
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.lighthousegames.logging.logging
import retrofit2.HttpException

/**
 * Schedules and runs OTA updates for a paired appliance, over BLE or over Wi-Fi.
 */
internal class CompanionOtaController(
    private val scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    private val pairing: AppliancePairingInternal,
    private val otaMessageRepository: CompanionOtaMessageRepository,
    private val otaCapabilities: ApplianceOtaCapabilities,
    private val otaManager: OtaManager,
    private val otaApplier: SaberOtaApplier
) {

    /**
     * Created with no replay and no buffer, so emit suspends until the current collectors take
     * each event, and an event with no collector is lost; the eagerly started state below keeps
     * one collector alive in the controller's scope.
     */
    private val mutableEvents = MutableSharedFlow<Event>()
    val events: Flow<Event> = mutableEvents.asSharedFlow()
    /**
     * Only Scheduled, Starting and Ended change the state. Message, Status and Versioning map to
     * null and leave the state as it was. The state starts at STOPPED and is collected from
     * construction onward.
     */
    val state: StateFlow<ApplianceControllerOtaJobState> = events
        .mapNotNull { event ->
            when (event) {
                is Event.Scheduled -> ApplianceControllerOtaJobState.SCHEDULED
                is Event.Starting -> ApplianceControllerOtaJobState.RUNNING
                is Event.Ended -> ApplianceControllerOtaJobState.STOPPED
                else -> null
            }
        }
        .onEach { jobState ->
            LOG.verbose { "[${pairing.id}] state: $jobState" }
        }
        .stateIn(
            scope,
            SharingStarted.Eagerly,
            ApplianceControllerOtaJobState.STOPPED
        )
    /**
     * Ids of images that applyImage streamed to completion during this controller's lifetime. A
     * later apply of the same id reports Completed instead of sending the image again.
     */
    private val appliedImageIds = mutableSetOf<String>()

    /**
     * The start request of the current cycle. It is set when a Start is accepted, and
     * schedule(Idle) clears it and passes it in Ended. It stays null if no Start was accepted.
     */
    private var activeStart: OtaJobRequest.Start? = null

    /**
     * Set to BLE or WIFI when initiateBleOta or initiateWifiOta begins, before the outcome of that
     * path is known.
     */
    private var otaType: OtaStatus.Type? = null

    private var otaJob: Job? = null
    /**
     * otaJob and activeStart are read and replaced only inside schedule under this lock, so two
     * concurrent schedule calls cannot interleave their checks and job launches.
     */
    private val jobMutex = Mutex()
    /**
     * Cancels the previous job before storing the new one, so the old job is cancelled whenever a
     * new job, or null, takes its place.
     */
    private fun replaceJob(value: Job?) {
        otaJob?.cancel()
        otaJob = value
    }

    /**
     * Events published on the events flow. Scheduled, Starting and Ended drive state, Status
     * carries each OtaStatus change, and Message carries the appliance status response seen when a
     * Wi-Fi OTA starts. Versioning is also the value queryVersioning returns, and the later steps
     * share it.
     */
    sealed class Event {
        data class Message(val value: IncomingApplianceStatusResponseMessage) : Event()
        data class Status(val value: OtaStatus) : Event()
        data class Scheduled(val startRequest: OtaJobRequest.Start) : Event()
        data class Starting(val startRequest: OtaJobRequest.Start) : Event()
        data class Ended(val startRequest: OtaJobRequest.Start?) : Event()
        data class Versioning(
            val serialNumber: String,
            val softwareVersion: String,
            val versionVector: VersionVector?,
            val isRequiredOtaUpdate: Boolean,
            val isRescueOtaUpdate: Boolean
        ) : Event()
    }

    /**
     * Handles one request under jobMutex. Idle always stops the job and emits Ended. A Start is
     * dropped when a job is RUNNING or when the appliance reports Checking, Downloading, Started
     * or Completed; otherwise it emits Scheduled and launches a new job. For example, state
     * SCHEDULED with status Error passes both checks, and the new job cancels the earlier one.
     */
    suspend fun schedule(request: OtaJobRequest) {
        jobMutex.withLock {
            val logPrefix = "[${pairing.id}] schedule($request):"

            // Ended carries the start request that was active, or null when none was. This branch
            // is the only place that returns state to STOPPED.
            if (request is OtaJobRequest.Idle) {
                LOG.info { "$logPrefix Idle" }
                replaceJob(null)
                val startRequest = activeStart
                activeStart = null
                mutableEvents.emit(Event.Ended(startRequest))
                return
            }

            // The cast assumes every request that is not Idle is a Start.
            val startRequest = request as OtaJobRequest.Start

            // A SCHEDULED or STOPPED state lets the request through. Only RUNNING stops it here,
            // and RUNNING is set by the Starting event emitted inside the launched job.
            when (state.value) {
                ApplianceControllerOtaJobState.RUNNING -> {
                    LOG.debug { "$logPrefix Job is already running, ignoring request" }
                    return
                }

                else -> {} // no-op
            }

            // The appliance's own OTA status is checked next. A check or transfer in progress, or
            // a finished OTA, blocks a new start, while None, Error and Unknown allow one.
            when (otaCapabilities.otaStatus) {
                OtaStatus.Checking,
                is OtaStatus.Downloading,
                is OtaStatus.Started -> {
                    LOG.debug { "$logPrefix OTA is in-flight, ignoring request" }
                    return
                }

                is OtaStatus.Completed -> {
                    LOG.debug { "$logPrefix Already completed an OTA, ignoring request" }
                    return
                }

                // The following are OTA states which will allow another OTA to start
                OtaStatus.None,
                is OtaStatus.Error,
                OtaStatus.Unknown -> {
                    activeStart = startRequest
                    mutableEvents.emit(Event.Scheduled(startRequest))
                }
            }


            // The job runs on the I/O dispatcher in the controller's scope. Versioning starts with
            // async before initiate so the query begins at once, and later steps read that one
            // Deferred instead of asking the appliance again. forciblyUseBle is false, so Wi-Fi is
            // tried first when it is available.
            replaceJob(scope.launch(dispatcherProvider.ioDispatcher()) {
                mutableEvents.emit(Event.Starting(startRequest))
                val deferredVersioning = async { queryVersioning() }
                initiate(deferredVersioning, false)
            })
        }
    }

    /**
     * Chooses the transport and runs it. Wi-Fi is tried when the appliance supports it, is
     * connected, has Wi-Fi OTA enabled and BLE is not forced. If Wi-Fi does not start, BLE is used
     * when supported; otherwise an error status that matches the missing condition is emitted.
     */
    private suspend fun initiate(
        deferredVersioning: Deferred<Result<Event.Versioning>>,
        forciblyUseBle: Boolean
    ) {
        // coroutineScope returns only after its async child finishes, so the server query, with
        // its retries, is already done when the checks below run. A failed versioning result is
        // passed through as the failure of the update result.
        val deferredAvailableUpdates = coroutineScope {
            async {
                deferredVersioning.await().fold(
                    onSuccess = { queryServerForAvailableUpdates(it) },
                    onFailure = { Result.failure(it) }
                )
            }
        }

        // A soft pairing rules out Wi-Fi OTA and skips the status request, so connected and
        // enabled both read as false.
        val isSoftPairing = pairing.isSoftPairing
        val isBleOtaSupported = otaCapabilities.supportsBleOta()
        val isWifiOtaSupported = when {
            isSoftPairing -> false
            else -> otaCapabilities.supportsWifiOta()
        }

        val statusMessage =
            when {
                isSoftPairing -> null
                else -> otaMessageRepository.requestStatus().getOrNull()
            }

        // A failed status request gives a null message, which also makes both of these flags
        // false.
        val isApplianceConnected =
            statusMessage?.wifiConnectionStatus == ApplianceController.WifiConnectionStatus.CONNECTED
        val isWifiOtaEnabled = statusMessage?.isWifiOtaEnabled == true

        LOG.info {
            "[${pairing.id}] Initiating OTA | Soft Pairing: $isSoftPairing, Supports BLE OTA: $isBleOtaSupported, " +
                "Supports Wi-Fi OTA: $isWifiOtaSupported, Wi-Fi Connected: $isApplianceConnected, " +
                "Wi-Fi OTA Enabled: $isWifiOtaEnabled, Forcibly using BLE OTA: $forciblyUseBle"
        }

        // For example, if Wi-Fi is supported and enabled but the appliance is disconnected, this
        // is false. BLE is then used if supported; otherwise the APPLIANCE_NOT_CONNECTED_TO_WIFI
        // error below is emitted.
        val isWifiOtaAvailable = isWifiOtaSupported && isApplianceConnected && isWifiOtaEnabled

        val startedWifiOta = when {
            forciblyUseBle -> false

            isWifiOtaAvailable -> initiateWifiOta(deferredAvailableUpdates)

            else -> false
        }
        // initiateWifiOta also returns true when the server reported no updates, so BLE is not
        // tried in that case.
        if (startedWifiOta) {
            return
        }

        // BLE is the fallback after a Wi-Fi attempt that did not start. It is also the only path
        // when Wi-Fi is unavailable.
        if (isBleOtaSupported) {
            initiateBleOta(deferredVersioning, deferredAvailableUpdates)
            return
        }

        // These flags are carried by the error statuses below and default to false when versioning
        // failed.
        val versioning = deferredVersioning.awaitOrNull()?.getOrNull()
        val isRescueOtaUpdate = versioning?.isRescueOtaUpdate ?: false
        val isRequiredOtaUpdate = versioning?.isRequiredOtaUpdate ?: false

        // Branches are checked in order. The enabled branch is reached when Wi-Fi was supported,
        // connected and enabled but initiateWifiOta returned false, or when BLE was forced without
        // BLE support; that case only logs and emits no status. The final branch, for appliances
        // with neither transport, still labels the error as Wi-Fi.
        val status = when {
            isWifiOtaSupported && !isApplianceConnected -> {
                LOG.warn { "[${pairing.id}] Cannot initiate OTA. Appliance only supports Wi-Fi OTA, but is not connected to Wi-Fi." }
                OtaStatus.Error(
                    OtaStatus.Type.WIFI,
                    OtaStatus.Error.Reason.APPLIANCE_NOT_CONNECTED_TO_WIFI,
                    isRescueOtaUpdate,
                    isRequiredOtaUpdate
                )
            }

            isWifiOtaSupported && isWifiOtaEnabled -> {
                LOG.info { "[${pairing.id}] Appliance only supports Wi-Fi OTA, and found no OTAs." }
                return
            }

            isWifiOtaSupported -> {
                LOG.warn { "[${pairing.id}] Cannot initiate OTA. Appliance only supports Wi-Fi OTA, but disabled Wi-Fi OTA." }
                OtaStatus.Error(
                    OtaStatus.Type.WIFI,
                    OtaStatus.Error.Reason.APPLIANCE_WIFI_OTA_DISABLED,
                    isRescueOtaUpdate,
                    isRequiredOtaUpdate
                )
            }

            else -> {
                LOG.error { "[${pairing.id}] Cannot initiate OTA. Appliance does not support OTAs through any transport." }
                OtaStatus.Error(
                    OtaStatus.Type.WIFI,
                    OtaStatus.Error.Reason.APPLIANCE_DOES_NOT_SUPPORT_OTA,
                    isRescueOtaUpdate,
                    isRequiredOtaUpdate
                )
            }
        }
        mutableEvents.emit(Event.Status(status))
    }

    companion object {
        private val LOG = logging()
    }

    /**
     * Runs a BLE OTA in a fixed order: versioning, server query, download, apply. Each failure
     * emits one Error status and returns. Missing versioning gives OTA_INTERRUPTED with both flags
     * false because they are unknown, a failed query or download gives FETCH_UPDATES_FAILED, and
     * an empty update list gives None.
     */
    private suspend fun initiateBleOta(
        deferredVersioning: Deferred<Result<Event.Versioning>>,
        deferredUpdates: Deferred<Result<List<OtaManager.DownloadableUpdate>>>
    ) {
        otaType = OtaStatus.Type.BLE
        val logPrefix = "[${pairing.id}] [BLE OTA]"
        LOG.info { "$logPrefix Initiating BLE OTA" }

        val versioning = deferredVersioning.await()
            .getOrElse { error ->
                LOG.error(error) { "$logPrefix Unable to obtain versioning metadata" }
                mutableEvents.emit(
                    Event.Status(
                        OtaStatus.Error(
                            OtaStatus.Type.BLE,
                            OtaStatus.Error.Reason.OTA_INTERRUPTED,
                            false,
                            false
                        )
                    )
                )
                return
            }

        LOG.info {
            "$logPrefix isRequiredOtaUpdate: ${versioning.isRequiredOtaUpdate}, isRescueOtaUpdate: ${versioning.isRescueOtaUpdate}, " +
                "Current Version: ${versioning.softwareVersion}, Version Vector: ${versioning.versionVector}"
        }

        val isRescueOtaUpdate = versioning.isRescueOtaUpdate
        val isRequiredOtaUpdate = versioning.isRequiredOtaUpdate
        // The version vector's version is preferred here for logging, while applyImage is still
        // given the software version.
        val version = versioning.versionVector?.version ?: versioning.softwareVersion

        val updates = deferredUpdates.await()
            .getOrElse { error ->
                LOG.error(error) { "$logPrefix Unable to query OTA server" }
                mutableEvents.emit(
                    Event.Status(
                        OtaStatus.Error(
                            OtaStatus.Type.BLE,
                            OtaStatus.Error.Reason.FETCH_UPDATES_FAILED,
                            isRescueOtaUpdate,
                            isRequiredOtaUpdate
                        )
                    )
                )
                return
            }

        if (updates.isEmpty()) {
            LOG.info { "$logPrefix No available updates for serial=${versioning.serialNumber} and version=$version" }
            mutableEvents.emit(Event.Status(OtaStatus.None))
            return
        }

        LOG.verbose { "$logPrefix Available from server: $updates" }
        // Only the first update the server returned is downloaded and applied.
        val update = updates.first()

        // Downloading is emitted once, at progress 0. Later progress comes from the Started
        // statuses that applyImage emits.
        mutableEvents.emit(
            Event.Status(
                OtaStatus.Downloading(
                    OtaStatus.Type.BLE,
                    0f,
                    update.update.version,
                    update.update.id,
                    versioning.isRescueOtaUpdate,
                    versioning.isRequiredOtaUpdate
                )
            )
        )

        // Any throwable that escapes exponentialRetry is reported as FETCH_UPDATES_FAILED and ends
        // the BLE path.
        val image = try {
            exponentialRetry(3) {
                otaManager.download(update)
            }
        } catch (error: Throwable) {
            LOG.error(error) { "$logPrefix Failed to download: ${update.update}" }
            mutableEvents.emit(
                Event.Status(
                    OtaStatus.Error(
                        OtaStatus.Type.BLE,
                        OtaStatus.Error.Reason.FETCH_UPDATES_FAILED,
                        isRescueOtaUpdate,
                        isRequiredOtaUpdate
                    )
                )
            )
            return
        }

        // Applying is retried on errors, up to three attempts in total
        var attemptCount = 0
        // Trace: if attempt 1 throws, attemptCount is 1, so the loop repeats at once with no delay
        // and no status. If attempt 3 throws, shouldRetry becomes false and OTA_INTERRUPTED is
        // emitted. A successful apply ends the loop with no further status here.
        var shouldRetry = true
        while (shouldRetry) {
            attemptCount++
            val attemptPrefix = "$logPrefix [Apply] [Attempt $attemptCount]"
            try {
                LOG.info { "$attemptPrefix Begin for serial=${versioning.serialNumber} and version=$version: $image" }
                applyImage(
                    image = image,
                    currentVersion = versioning.softwareVersion,
                    isRescueOtaUpdate = versioning.isRescueOtaUpdate,
                    isRequiredOtaUpdate = versioning.isRequiredOtaUpdate,
                    type = OtaStatus.Type.BLE
                )
                shouldRetry = false
            } catch (e: CancellationException) {
                // CancellationException extends Exception, so this clause must come before the
                // general one. Cancellation, for example from schedule replacing the job, emits
                // OTA_INTERRUPTED once and is not retried.
                LOG.verbose { "$attemptPrefix Cancelled" }
                mutableEvents.emit(
                    Event.Status(
                        OtaStatus.Error(
                            OtaStatus.Type.BLE,
                            OtaStatus.Error.Reason.OTA_INTERRUPTED,
                            isRescueOtaUpdate,
                            isRequiredOtaUpdate
                        )
                    )
                )
                shouldRetry = false
            } catch (e: Exception) {
                LOG.error(e) { "$attemptPrefix Encountered error during initiateBleOta" }
                // Errors other than cancellation are retried until the third attempt has failed.
                if (attemptCount >= 3) {
                    LOG.verbose { "$attemptPrefix Exceeded max retries" }
                    shouldRetry = false
                }
                if (!shouldRetry) {
                    mutableEvents.emit(
                        Event.Status(
                            OtaStatus.Error(
                                OtaStatus.Type.BLE,
                                OtaStatus.Error.Reason.OTA_INTERRUPTED,
                                isRescueOtaUpdate,
                                isRequiredOtaUpdate
                            )
                        )
                    )
                }
            } finally {
                LOG.verbose { "$attemptPrefix End" }
            }
        }
    }

    /**
     * @return true if the appliance started the OTA or the OTA server has no updates
     */
    private suspend fun initiateWifiOta(
        deferredUpdates: Deferred<Result<List<OtaManager.DownloadableUpdate>>>,
    ): Boolean {
        // A false result lets initiate fall back to BLE. The appliance is asked to start its own
        // Wi-Fi OTA, and if that request fails nothing else is tried. After a successful request
        // the appliance status is polled for a started state.
        otaType = OtaStatus.Type.WIFI
        val logPrefix = "[${pairing.id}] [Wi-Fi OTA]"

        val result = otaMessageRepository.requestWifiOta()

        val statusUpdate: IncomingApplianceStatusResponseMessage?
        if (!result) {
            LOG.warn { "$logPrefix Unable to send Wi-Fi OTA request to appliance" }
            statusUpdate = null
        } else {
            val updates = deferredUpdates.await().getOrNull()
            // updates is null when the server query failed. Only a successful empty list
            // short-circuits, so the appliance is still polled after a failed query.
            if (updates != null && updates.isEmpty()) {
                LOG.info { "$logPrefix OTA server returned no updates, Wi-Fi OTA request will likely reach the same result" }
                mutableEvents.emit(Event.Status(OtaStatus.None))
                return true
            }

            LOG.info { "$logPrefix Waiting for appliance to start Wi-Fi OTA ..." }
            var attemptCount = 0
            var startedStatus: IncomingApplianceStatusResponseMessage? = null
            // Polls at most 5 times, with 5-second delays. Trace: if no poll shows a start,
            // attemptCount reaches 5 after the fifth poll, so that poll has no delay after it,
            // about 20 seconds of waiting in all. A start on the first poll leaves attemptCount at
            // 0, so one more 5-second delay still runs before the loop exits.
            while (startedStatus == null && attemptCount < 5) {
                val attemptPrefix = "$logPrefix [Attempt ${attemptCount + 1}]"
                val configRequestResult = otaMessageRepository.requestStatus().getOrNull()

                if (configRequestResult != null) {
                    LOG.info { "$attemptPrefix Appliance Wi-Fi OTA status: ${configRequestResult.otaUpdateStatus}" }
                    // UPDATE_AVAILABLE, UPDATE_DOWNLOADED and DOWNLOAD_IN_PROGRESS count as
                    // started. Any other status, or a failed request, counts as a miss.
                    val isStarted = when (configRequestResult.otaUpdateStatus) {
                        ApplianceController.OtaUpdateStatus.UPDATE_AVAILABLE,
                        ApplianceController.OtaUpdateStatus.UPDATE_DOWNLOADED,
                        ApplianceController.OtaUpdateStatus.DOWNLOAD_IN_PROGRESS -> true

                        else -> false
                    }
                    if (isStarted) {
                        startedStatus = configRequestResult
                    }
                }

                if (startedStatus == null) {
                    ++attemptCount
                }
                if (attemptCount < 5) {
                    delay(5_000)
                }
            }
            statusUpdate = startedStatus
        }

        if (statusUpdate == null) {
            LOG.warn { "$logPrefix Appliance did not start Wi-Fi OTA" }
            return false
        }

        LOG.info { "$logPrefix Appliance successfully started Wi-Fi OTA" }
        // The started status response is published as a Message event, and no OtaStatus is emitted
        // on this path.
        mutableEvents.emit(Event.Message(statusUpdate))
        return true
    }

    /**
     * Returns true only for a GIMLET appliance whose software version parses and is below 2.2.
     * Unavailable versioning, an unparseable version, or any other model gives false.
     */
    suspend fun isJourneyOOB(
        deferredVersioning: Deferred<Result<Event.Versioning>>,
    ): Boolean {
        val isGimlet = pairing
            .model == ApplianceModel.GIMLET
        val softwareVersion =
            deferredVersioning
                .awaitOrNull()?.getOrNull()?.softwareVersion ?: return false
        val version =
            JoslSemanticVersion.parseOrNull(softwareVersion)
                ?: return false
        val isGimletOOB =
            version >= (JoslSemanticVersion.parseOrNull("2.2") ?: return false)
        return isGimlet && !isGimletOOB
    }

    private suspend fun queryServerForAvailableUpdates(
        versioning: Event.Versioning
    ): Result<List<OtaManager.DownloadableUpdate>> {
        val serial = versioning.serialNumber
        // The version vector's version is used when present. Without it, only a rescue appliance
        // falls back to the software version. Otherwise the return inside the inline let exits the
        // whole function with a failure before any server call.
        val version = versioning.versionVector?.version.let<String?, String> { vector ->
            vector ?: if (versioning.isRescueOtaUpdate) {
                LOG.info { "[${pairing.id}] In rescue OTA state and no version vector available, falling back to software version: ${versioning.softwareVersion}" }
                versioning.softwareVersion
            } else {
                return Result.failure(IllegalStateException("Could not obtain version vector to query OTA server"))
            }
        }
        val compatibility = MessageFormatVersion.current().compatibilityVersion

        // Attempts run back to back with no delay. A 4xx HttpException stops the loop at once, and
        // any other failure is retried. Trace: two timeouts then a success make three calls and
        // return the success; three failures return the third failure.
        var attemptCount = 0
        var retry = true
        var result: Result<List<OtaManager.DownloadableUpdate>>? = null
        // Failures other than 4xx responses are retried, up to three attempts in total
        while (retry && attemptCount < 3) {
            val logPrefix =
                "[${pairing.id}] [OTA server query attempt ${attemptCount + 1}] [serial=$serial, version=$version, compatibility=$compatibility]"
            LOG.verbose { "$logPrefix Begin" }
            result = otaManager.queryAvailableUpdates(serial, version, compatibility)
            LOG.verbose { "$logPrefix $result" }

            retry = if (result.isSuccess) {
                false
            } else {
                val exception = result.exceptionOrNull()
                !(exception is HttpException && exception.code() in 400..499)
            }
            if (retry) {
                ++attemptCount
            }
        }

        // The loop always runs at least once, so result holds the outcome of the last attempt
        // here.
        return result
            ?: Result.failure(IllegalStateException("Unable to query OTA server"))
    }

    /**
     * Gathers what the later steps need from the appliance into one Result. Serial and software
     * version are required, and a failure on either fails the whole result, while a missing
     * version vector is kept as null. Rescue comes from a rescue software version or a rescue flag
     * on the vector, and a rescue implies required. Otherwise the required check is delegated, and
     * a malformed version or an unresponsive appliance becomes a failure through runCatching.
     */
    private suspend fun queryVersioning(): Result<Event.Versioning> {
        return runCatching {
            val serialNumber = otaMessageRepository.querySerialNumber().getOrThrow()

            val softwareVersion = otaMessageRepository.querySoftwareVersion().getOrThrow()

            val versionVector = otaMessageRepository.queryVersionVector().getOrNull()

            val isRescueOtaUpdate = JoslVersion.isRescueVersion(softwareVersion)
                    || (versionVector?.isRescue ?: false)

            // A rescue OTA is always required
            val isRequiredOtaUpdate = if (isRescueOtaUpdate) {
                true
            } else {
                val isRequiredOtaResult = isOtaRequiredAction.execute(
                    pairing.id,
                    softwareVersion,
                    versionVector
                )

                // The when covers each result case. The two cases that leave the answer unknown
                // throw, so callers see a failed Result instead of a guessed flag.
                when (isRequiredOtaResult) {
                    is IsOtaRequiredAction.Result.ApplianceHasMalformedSoftwareVersion,
                    IsOtaRequiredAction.Result.ApplianceNotResponding -> {
                        throw IllegalStateException(
                            "[${pairing.id}] Unable to determine required/rescue OTA"
                        )
                    }

                    is IsOtaRequiredAction.Result.Required -> true
                    is IsOtaRequiredAction.Result.NotRequired -> false
                }
            }

            Event.Versioning(
                serialNumber,
                softwareVersion,
                versionVector,
                isRequiredOtaUpdate,
                isRescueOtaUpdate
            )
        }
    }


    /**
     * Streams one image to the appliance through the applier and turns each progress value into a
     * Started status. An id already in appliedImageIds is not resent; Completed is emitted at
     * progress 1 with the current version instead. The id is recorded only after the progress flow
     * ends normally, so an exception from the applier leaves it unrecorded and lets initiateBleOta
     * retry.
     */
    private suspend fun applyImage(
        image: OtaManager.Image,
        currentVersion: String,
        isRescueOtaUpdate: Boolean,
        isRequiredOtaUpdate: Boolean,
        type: OtaStatus.Type
    ) {
        if (image.update.id in appliedImageIds) {
            LOG.debug { "Already applied update $image. Aborting..." }
            mutableEvents.emit(
                Event.Status(
                    OtaStatus.Completed(
                        type,
                        1f,
                        currentVersion,
                        image.update.id,
                        isRescueOtaUpdate,
                        isRequiredOtaUpdate
                    )
                )
            )
            return
        }

        LOG.debug { "Applying update: $image" }

        otaApplier.apply(
            image,
            currentVersion
        ).collect { progress ->
            mutableEvents.emit(
                Event.Status(
                    OtaStatus.Started(
                        type,
                        progress
                    )
                )
            )

        }
        appliedImageIds.add(image.update.id)
    }
}
