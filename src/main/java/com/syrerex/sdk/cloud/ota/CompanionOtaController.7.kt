package com.syrerex.sdk.cloud.ota

import org.lighthousegames.logging.logging
import com.syrerex.OtaStatus
import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.syrerex.sdk.cloud.OtaApplier
import com.syrerex.sdk.cloud.OtaManager
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.awaitOrNull
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class CompanionOtaController internal constructor(
    private val scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    private val pairing: AppliancePairingInternal,
    private val messageRepository: CompanionOtaMessageRepository,
    private val capabilities: ApplianceOtaCapabilities,
    private val otaManager: OtaManager,
    private val otaApplier: OtaApplier,
) {
    companion object {
        private val logger = logging()
    }

    /**
     * replay = 1 lets a collector that subscribes late still see the most recent event.
     */
    private val events = MutableSharedFlow<Event>(replay = 1)

    private val statusFlow: Flow<OtaStatus> = messageRepository.applianceOtaStatus
    /**
     * Maps the appliance's reported status to a job state; the four in-flight statuses count as
     * RUNNING. Eager sharing keeps the value current for schedule(), and it reads STOPPED until
     * the first status arrives.
     */
    private val backgroundScope: StateFlow<ApplianceControllerOtaJobState> = statusFlow.map { status ->
        when (status) {
            OtaStatus.CheckingForUpdates, is OtaStatus.Downloading, is OtaStatus.Staged, is OtaStatus.Applying -> ApplianceControllerOtaJobState.RUNNING
            else -> ApplianceControllerOtaJobState.SCHEDULED
        }
    }.stateIn(scope, SharingStarted.Eagerly, ApplianceControllerOtaJobState.STOPPED)
    private val mutex = Mutex()
    private var startRequest: OtaJobRequest.Start? = null
    private var progress: OtaApplier.Progress? = null
    private var otaType: OtaStatus.Type? = null
    private var appliedVersion: String? = null

    suspend fun schedule(request: OtaJobRequest) {
        // Serialises schedule() calls so the status check, the stored startRequest and the job
        // replacement cannot interleave.
        mutex.withLock {
            val isCheckOnly =
                request is OtaJobRequest.Start && request.checkForUpdatesOnly
            val infoLogPrefix = "[${pairing.id}] schedule($request):"
            var rescheduledRequest = when (request) {
                OtaJobRequest.Idle -> {
                    logger.g { "$infoLogPrefix Idle" }
                    // Idle clears the job and emits Ended with the previous start request, which
                    // is null if none was pending.
                    replaceJob(null)
                    val request = startRequest
                    startRequest = null
                    events.emit(Event.Ended(request))
                    return
                }
                is OtaJobRequest.Start -> request
            }

            when (backgroundScope.value) {
                ApplianceControllerOtaJobState.STOPPED, ApplianceControllerOtaJobState.SCHEDULED -> {
                    logger.b { "$infoLogPrefix Checking OtaStatus: ${currentStatus()}" }
                    val status = currentStatus()
                    when (status) {
                        OtaStatus.CheckingForUpdates, is OtaStatus.Downloading, is OtaStatus.Staged, is OtaStatus.Applying -> {
                            // Even with an in-flight status, a SiLabs OTA setup in progress is not
                            // ignored. The request is kept and turned into a full apply rather
                            // than a check-only.
                            if (isSiLabsOtaSetupInProgress()) {
                                logger.b { "$infoLogPrefix In SiLabs OTA_SETUP, continuing OTA apply" }
                                rescheduledRequest = rescheduledRequest.copy(checkForUpdatesOnly = false)
                            } else {
                                logger.b { "$infoLogPrefix OTA is in-flight, ignoring request" }
                                return
                            }
                        }
                        is OtaStatus.AwaitingRestart, is OtaStatus.Restarting -> {
                            logger.b { "$infoLogPrefix Already completed an OTA, ignoring request" }
                            return
                        }
                        is OtaStatus.Error, OtaStatus.UpToDate, OtaStatus.Unknown, is OtaStatus.UpdateAvailable -> {
                            // Not an in-flight or terminal status, continue.
                        }
                    }
                }
                ApplianceControllerOtaJobState.RUNNING -> {
                    logger.b { "$infoLogPrefix Job is already running, ignoring request" }
                    return
                }
            }

            // Stores the request as rewritten above, so later Ended events carry the same value.
            startRequest = rescheduledRequest
            events.emit(Event.Scheduled(rescheduledRequest))
            val newJob = scope.launch(dispatcherProvider.io()) {
                // Reset so a failure before the transport is chosen reports WIFI as the fallback
                // type.
                otaType = null
                // Set once the job has announced it is starting, cleared when it completes normally.
                var started = false
                var deferredVersioning: Deferred<Event.Versioning>? = null
                try {
                    logger.g { "$infoLogPrefix Waiting ${rescheduledRequest.delayMillis} ms before starting" }
                    delay(rescheduledRequest.delayMillis)

                    logger.g { "$infoLogPrefix Starting" }
                    started = true
                    events.emit(Event.Starting(rescheduledRequest))
                    events.emit(Event.Status(OtaStatus.CheckingForUpdates))

                    // Runs alongside the BLE support check. isJourneyOOB and initiate both take
                    // the same deferred result.
                    deferredVersioning = async { versioningCheck(infoLogPrefix) }

                    // Read BLE OTA support status
                    val isSupported = isBleOtaSupported().getOrThrow()

                    // Force BLE when it is supported and either preferred by the request or required for the journey
                    val forciblyUseBle = isSupported && (rescheduledRequest.isBleOtaPreferred || isJourneyOOB(deferredVersioning))
                    otaType = if (forciblyUseBle) OtaStatus.Type.BLE else OtaStatus.Type.WIFI
                    initiate(deferredVersioning, forciblyUseBle, isCheckOnly)
                    logger.g { "$infoLogPrefix Completing" }
                    // Cleared before leaving the try, so a normal completion skips the Error
                    // emission in finally.
                    started = false
                } catch (e: CancellationException) {
                    logger.g { "$infoLogPrefix Cancelled" }
                } catch (e: Throwable) {
                    logger.d(e) { "$infoLogPrefix Error" }
                } finally {
                    // started is true only if the delay finished but initiate() did not return,
                    // meaning it was cancelled or threw afterwards. That case is reported as an
                    // Error status. A cancellation during the delay emits only Ended.
                    if (started) {
                        logger.g { "$infoLogPrefix Interrupted" }
                        val versioning = deferredVersioning?.awaitOrNull()?.getOrNull()
                        val (isRescueOtaUpdate, isRequiredOtaUpdate) =
                            versioning?.let { it.isRescueOtaUpdate to it.isRequiredOtaUpdate } ?: (true to true)
                        events.emit(Event.Status(OtaStatus.Error(
                            type = otaType ?: OtaStatus.Type.WIFI,
                            reason = OtaStatus.Error.Reason.UPDATE_FAILED_NETWORK_CONNECTION_ERROR,
                            isRescueOtaUpdate = isRescueOtaUpdate,
                            isRequiredOtaUpdate = isRequiredOtaUpdate,
                        )))
                    } else {
                        logger.g { "$infoLogPrefix Stopped" }
                    }
                    events.emit(Event.Ended(rescheduledRequest))
                }
            }
            replaceJob(newJob)
        }
    }

}
