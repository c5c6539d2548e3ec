package com.syrerex.sdk.cloud.ota

import org.lighthousegames.logging.logging
import com.syrerex.OtaStatus
import com.syrerex.sdk.cloud.AppliancePairingInternal
import com.syrerex.sdk.cloud.OtaApplier
import com.syrerex.sdk.cloud.OtaManager
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.exponentialRetry
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import m60.o0_2
import x60.a_2
import java.util.concurrent.CancellationException

internal class CompanionOtaController(
    private val scope: o0_2,
    private val dispatcherProvider: DispatcherProvider,
    private val isOtaRequiredAction: IsOtaRequiredAction,
    private val pairing: AppliancePairingInternal,
    private val messageRepository: CompanionOtaMessageRepository,
    private val capabilities: ApplianceOtaCapabilities,
    private val otaManager: OtaManager,
    private val otaApplier: OtaApplier
) {

    companion object {
        val logger = logging()
    }

    /**
     * Replay of one lets a late collector still see the most recent status.
     */
    val events = MutableSharedFlow<Event>(replay = 1)

    val state: StateFlow<OtaStatus> = MutableStateFlow(OtaStatus.UpToDate)
    private val mutex = a_2()

    private var otaType: OtaStatus.Type? = null
    private var startRequest: OtaJobRequest.Start? = null
    private var progress: OtaApplier.Progress? = null

    /**
     * Queries, downloads and applies a BLE update, reporting each stage through events. Every
     * failure path emits an Error status and returns rather than throwing, except cancellation
     * during download.
     */
    private suspend fun initiateBleOta(versioning: Event.Versioning, deferredVersioning: Deferred<Result<List<OtaManager.DownloadableUpdate>>>, checkForUpdatesOnly: Boolean) {
        otaType = OtaStatus.Type.BLE
        val logPrefix = "[${pairing.id}] [BLE OTA]"
        logger.info { "$logPrefix Initiating BLE OTA | isRequiredOtaUpdate: ${versioning.isRequiredOtaUpdate}, isRescueOtaUpdate: ${versioning.isRescueOtaUpdate}, Current Version: ${versioning.softwareVersion}, Version Vector: ${versioning.versionVector}, OtaStatus: ${currentStatus()}, state: ${state.value}" }
        val isRescueOtaUpdate = versioning.isRescueOtaUpdate
        val isRequiredOtaUpdate = versioning.isRequiredOtaUpdate
        // Only logged here; applyImage is given softwareVersion, not the version vector.
        val currentVersion = versioning.versionVector?.rawValue ?: versioning.softwareVersion

        // Check if there were any errors in querying
        val updatesResult = deferredVersioning.await()
        (updatesResult.exceptionOrNull())?.let {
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
        // Cannot throw, because a failed query has already returned above.
        val updates = updatesResult.getOrThrow()

        // Check if we have any updates at all
        if (updates.isEmpty()) {
            logger.info { "$logPrefix No available updates for serial=${versioning.serialNumber} and version=$currentVersion" }
            events.emit(Event.Status(OtaStatus.UpToDate))
            return
        }
        logger.debug { "$logPrefix Available updates: $updates" }

        // Only the first listed update is announced and installed, so the list order decides which
        // version is applied.
        val availableUpdate = updates.first()
        events.emit(
            Event.Status(
                OtaStatus.UpdateAvailable(
                    version = availableUpdate.update.version,
                    description = availableUpdate.update.description,
                    isRescueOtaUpdate = false,
                    isRequiredOtaUpdate = false
                )
            )
        )
        logger.info { "$logPrefix emit updateAvailable" }

        // A check-only run stops after announcing the update, before anything is downloaded.
        if (checkForUpdatesOnly) return

        val applyUpdate = updates.first()
        events.emit(
            Event.Status(
                OtaStatus.Downloading(
                    OtaStatus.Type.BLE,
                    0.0f,
                    0f,
                    applyUpdate.update.version,
                    applyUpdate.update.description
                    ,isRescueOtaUpdate, isRequiredOtaUpdate
                )
            )
        )

        // Allow application of the image to retry
        var retries = 0
        val image: OtaManager.Image = try {
            // Failures left after the retries propagate to the Throwable catch, so a failed
            // download, or a cancellation during it, is reported as UPDATE_FAILED_LIST.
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
        // Marks the download as finished before applying, with a fixed progress of 0.05.
        events.emit(
            Event.Status(
                OtaStatus.Staged(
                    type = OtaStatus.Type.BLE,
                    progress = 0.05f,
                    version = applyUpdate.update.version,
                    description = applyUpdate.update.description,
                    isRescueOtaUpdate = isRescueOtaUpdate,
                    isRequiredOtaUpdate = isRequiredOtaUpdate
                )
            )
        )
        // Up to three apply attempts with no pause between them; the counter starts at zero
        // because the download lambda's own retries parameter shadows it.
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
                // After the third failure, a network error is emitted; earlier failures loop
                // straight into the next attempt.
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
                // Runs for every attempt, including the successful and the cancelled ones.
                logger.warn { "$retryPrefix End" }
            }
        }
    }
}
