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

/**
 * Runs companion OTA for one pairing. It turns applier progress into events and folds those events
 * into state.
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
        private val logger: KmLog = logging()
    }

    private var progress: OtaApplier.Progress? = null
    private var startRequest: OtaJobRequest.Start? = null

    private var job: Job? = null

    private var otaType: OtaStatus.Type? = null
    private var appliedVersion: String? = null

    /**
     * Events representing the different states of the companion OTA process. These events are
     * emitted to notify other components about the current status and lifecycle of the OTA update.
     */
    private val events = MutableSharedFlow<Event>()

    private val statusFlow: Flow<Event> = events.asSharedFlow()

    /**
     * Null mappings are dropped, so the state keeps its last value. Eager sharing subscribes at
     * once because events has no replay, and emissions made with no subscriber would be lost.
     */
    val state: StateFlow<ApplianceControllerOtaJobState> =
        statusFlow
            .mapNotNull { event ->
                when (event) {
                    is Event.UpdatesDetected ->
                        // Only immediately transition to DETERMINING_OTA_REQUIRED if the appliance hasn't reported any connectivity status otherwise.
                        when (this@CompanionOtaController.currentStatus()) {
                          is OtaStatus.Idle -> ApplianceControllerOtaJobState.DETERMINING_OTA_REQUIRED
                          else -> null
                        }
                    is Event.Download -> ApplianceControllerOtaJobState.DOWNLOADING_UPDATE
                    is Event.Status ->
                        when (event.status) {
                          is OtaStatus.DownloadError,
                          is OtaStatus.ApplianceBusy,
                          is OtaStatus.Error,
                          is OtaStatus.Idle -> ApplianceControllerOtaJobState.STOPPED
                          is OtaStatus.Applying -> ApplianceControllerOtaJobState.INSTALLING_UPDATE
                          is OtaStatus.NotAvailable,
                          is OtaStatus.AwaitingRestart,
                          is OtaStatus.UpToDate -> ApplianceControllerOtaJobState.STOPPED
                          is OtaStatus.UpdateAvailable,
                          is OtaStatus.Downloading,
                          is OtaStatus.DownloadComplete ->
                            when (otaType) {
                              // With no otaType set, these statuses produce no state change.
                              null -> null
                              // For SILABS these pre-install statuses map to INSTALLING_UPDATE,
                              // while for BLE they map to DOWNLOADING_UPDATE.
                              OtaStatus.Type.SILABS -> ApplianceControllerOtaJobState.INSTALLING_UPDATE
                              OtaStatus.Type.BLE -> ApplianceControllerOtaJobState.DOWNLOADING_UPDATE
                            }
                        }
                    is Event.Restart -> ApplianceControllerOtaJobState.RESTARTING
                }
            }
            .onEach {
                logger.verbose { "[${pairing.getId()}] state: $it" }
            }
            .stateIn(scope, SharingStarted.Eagerly, ApplianceControllerOtaJobState.STOPPED)

    private val mutex = Mutex()

    /**
     * Applies one image and reports each step as an Event.Status. It returns once the applier flow
     * ends, or at once if the version was already applied.
     */
    private suspend fun applyImage(
        logPrefix: String,
        image: OtaManager.Image,
        currentVersion: String,
        isRescueOtaUpdate: Boolean,
        isRequiredOtaUpdate: Boolean,
        type: OtaStatus.Type,
    ) {
        // If this version was already applied in this controller, it is not sent again;
        // AwaitingRestart is reported for it instead.
        if (appliedVersion == image.update.version) {
            logger.info { "$logPrefix Already applied update $image. Aborting..." }
            events.emit(
                Event.Status(
                    OtaStatus.AwaitingRestart(
                        type = type,
                        oldVersion = currentVersion,
                        newVersion = image.update.version,
                        isRescueOtaUpdate = isRescueOtaUpdate,
                        isRequiredOtaUpdate = isRequiredOtaUpdate,
                    )
                )
            )
            return
        }

        logger.info { "$logPrefix Applying update: $image" }
        // Runs until the applier flow completes. Each item is cached in progress and turned into
        // exactly one Status event.
        otaApplier.apply(image, currentVersion).collect { progress ->
            this@CompanionOtaController.progress = progress

            // Setup and Begin both report 5% overall; the remaining 95% scales with chunks sent.
            // For example, 50 of 200 chunks gives a chunksProgress of 0.25 and a progress of 0.05
            // + 0.25 × 0.95 = 0.2875. All chunks sent gives 1.0.
            val status =
                when (progress) {
                    is OtaApplier.Progress.SiLabsOtaSetup ->
                        Event.Status(
                            OtaStatus.Applying(
                                type = type,
                                chunksProgress = 0f,
                                progress = 0.05f,
                                oldVersion = progress.patch.oldVersion,
                                newVersion = progress.patch.newVersion,
                                isRescueOtaUpdate = isRescueOtaUpdate,
                                isRequiredOtaUpdate = isRequiredOtaUpdate,
                            )
                        )
                    is OtaApplier.Progress.Begin ->
                        Event.Status(
                            OtaStatus.Applying(
                                type = type,
                                chunksProgress = 0f,
                                progress = 0.05f,
                                oldVersion = progress.patch.oldVersion,
                                newVersion = progress.patch.newVersion,
                                isRescueOtaUpdate = isRescueOtaUpdate,
                                isRequiredOtaUpdate = isRequiredOtaUpdate,
                            )
                        )
                    is OtaApplier.Progress.Update ->
                        (progress.chunksSent.toFloat().div(progress.chunksTotal)).let { chunksProgress ->
                            Event.Status(
                                OtaStatus.Applying(
                                    type = type,
                                    chunksProgress = chunksProgress,
                                    progress = 0.05f + chunksProgress * 0.95f,
                                    oldVersion = progress.patch.oldVersion,
                                    newVersion = progress.patch.newVersion,
                                    isRescueOtaUpdate = isRescueOtaUpdate,
                                    isRequiredOtaUpdate = isRequiredOtaUpdate,
                                )
                            )
                        }
                    is OtaApplier.Progress.Complete.Applied -> {
                        // Recorded before the status is emitted, so a repeat call for the same
                        // version stops at the check above.
                        appliedVersion = image.update.version
                        otaMessageRepository.clearBleSourcedValues()
                        // UpToDate is reported only when the applied patch needs no restart.
                        val otaStatus =
                            when (progress.isNeedsRestart) {
                                true ->
                                    OtaStatus.AwaitingRestart(
                                        type = type,
                                        oldVersion = progress.patch.oldVersion,
                                        newVersion = progress.patch.newVersion,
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
            // The events flow has no buffer, so emit suspends until the state collector has taken
            // the event. Progress is paced by that collector.
            events.emit(status)
        }
    }

    /**
     * Read fresh on every call, so UpdatesDetected is judged against the appliance status at the
     * moment the event arrives.
     */
    private fun currentStatus(): OtaStatus = otaCapabilities.getOtaStatus()
}
