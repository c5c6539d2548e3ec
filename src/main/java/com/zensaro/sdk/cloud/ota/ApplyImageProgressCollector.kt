package com.zensaro.sdk.cloud.ota

import com.zensaro.OtaStatus
import com.zensaro.sdk.cloud.OtaManager
import com.zensaro.sdk.cloud.SaberOtaApplier
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] implementation that collects [SaberOtaApplier.Progress] values emitted by a [SaberOtaApplier] and
 * converts them to [OtaStatus]
 *
 * @property type The [OtaStatus.Type] that [handleProgress] should use when emitting new [OtaStatus]es
 * @property isRescueOtaUpdate Value of [OtaStatus.isRescueOtaUpdate]
 * @property isRequiredOtaUpdate Value of [OtaStatus.isRequiredOtaUpdate]
 * @property controller [CompanionOtaController] that is executing the OTA flow and should be notified about status
 * changes
 */
internal class ApplyImageProgressCollector(
    private val type: OtaStatus.Type,
    private val isRescueOtaUpdate: Boolean,
    private val isRequiredOtaUpdate: Boolean,
    private val controller: CompanionOtaController,
    private val image: OtaManager.Image
) : FlowCollector<SaberOtaApplier.Progress> {
    /**
     * Every progress value is turned into exactly one status event on the controller.
     */
    override suspend fun emit(value: SaberOtaApplier.Progress) {
        handleProgress(value)
    }

    /**
     * Translate progress emitted by [SaberOtaApplier.apply] into [CompanionOtaController.Event.Status] to be emitted
     * on [CompanionOtaController.mutableEvents].  Errors are reported as an interrupted BLE OTA.
     */
    private suspend fun handleProgress(progress: SaberOtaApplier.Progress) {
        // Translate the progress event into data for the status so we can convert it into an event
        val status = when (progress) {
            is SaberOtaApplier.Progress.Begin -> {
                // Begin always reports 0 before any chunk is counted, so listeners see the start
                // even if no Update follows.
                CompanionOtaController.Event.Status(
                    OtaStatus.Started(
                        type = type,
                        percentage = 0f,
                        fromVersion = progress.patch.fromVersion,
                        toVersion = progress.patch.toVersion,
                        isRescueOtaUpdate = isRescueOtaUpdate,
                        isRequiredOtaUpdate = isRequiredOtaUpdate
                    )
                )
            }
            is SaberOtaApplier.Progress.Update -> {
                // The percentage is a fraction rather than a percent: 25 of 100 chunks gives 0.25.
                // With zero chunksTotal, float division yields NaN or Infinity instead of
                // throwing.
                CompanionOtaController.Event.Status(
                    OtaStatus.Started(
                        type = type,
                        percentage = (progress.chunksSent.toFloat()) / progress.chunksTotal,
                        fromVersion = progress.patch.fromVersion,
                        toVersion = progress.patch.toVersion,
                        isRescueOtaUpdate = isRescueOtaUpdate,
                        isRequiredOtaUpdate = isRequiredOtaUpdate
                    )
                )
            }
            is SaberOtaApplier.Progress.Complete.Applied -> {
                // The image id is recorded before the Completed status is emitted, so anything
                // reacting to that event already finds it in appliedImageIds.
                controller.appliedImageIds += image.update.id
                CompanionOtaController.Event.Status(
                    OtaStatus.Completed(
                        type = type,
                        percentage = (progress.chunksSent.toFloat()) / progress.chunksTotal,
                        fromVersion = progress.patch.fromVersion,
                        toVersion = progress.patch.toVersion,
                        isRescueOtaUpdate = isRescueOtaUpdate,
                        isRequiredOtaUpdate = isRequiredOtaUpdate
                    )
                )
            }

            // Report any error as an interrupted BLE OTA
            is SaberOtaApplier.Progress.Complete.Error -> {
                // Errors always use the BLE type, whatever type was given, and carry no versions
                // or percentage.
                CompanionOtaController.Event.Status(
                    OtaStatus.Error(
                        type = OtaStatus.Type.BLE,
                        reason = OtaStatus.Error.Reason.OTA_INTERRUPTED,
                        isRescueOtaUpdate = isRescueOtaUpdate,
                        isRequiredOtaUpdate = isRequiredOtaUpdate
                    )
                )
            }
        }

        controller.mutableEvents.emit(status)
    }
}
