/*
 * Finishes a downloaded OTA update by storing the file's metadata first. Only when the callback's
 * autoApply flag is set does it ask the controller to apply the image. Any apply status other than
 * STARTED_APPLYING is mapped to an error reason and written to otaStatusFlow for observers.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.OtaStatus
import com.syrerex.sdk.cloud.local.LocalApplianceController.ApplyDownloadStatus
import org.lighthousegames.logging.KmLogging
import java.io.File

/** Saves the downloaded OTA file's metadata and, if the callback asks for it, applies the image. */
internal suspend fun otaDownloadComplete(
    controller: LocalApplianceController,
    file: File,
    callback: LocalApplianceController.OtaStatusCallback,
) {
    // This runs before the autoApply check, so the metadata is stored whether or not the image is
    // applied.
    controller.saveOtaMetaData(file, callback.update)
    if (!callback.autoApply) return

    val log = LocalApplianceController.LOG
    if (KmLogging.isLoggingInfo) {
        log.info { "Apply OTA image" }
    }
    val status = controller.applyDownloadedOta()
    if (KmLogging.isLoggingDebug) {
        log.debug { "Apply Downloaded OTA Status = $status" }
    }
    if (status != ApplyDownloadStatus.STARTED_APPLYING) {
        controller.otaStatusFlow.value =
            OtaStatus.Error(
                when (status) {
                    ApplyDownloadStatus.NOT_APPLYING_SYSTEM_IS_NOT_IDLE ->
                        OtaStatus.Error.Reason.UPDATE_FAILED_APPLIANCE_IS_ACTIVE
                    ApplyDownloadStatus.NOT_APPLYING_OTA_FILE_MISSING,
                    ApplyDownloadStatus.NOT_APPLYING_NO_DOWNLOADED_OTA,
                    -> OtaStatus.Error.Reason.UPDATE_FAILED_DOWNLOAD
                    // The guard above means this branch is never reached, but the when is used as
                    // an expression and must cover every enum value.
                    ApplyDownloadStatus.STARTED_APPLYING ->
                        OtaStatus.Error.Reason.OTA_ENGINE_BUSY
                },
            )
        if (KmLogging.isLoggingInfo) {
            log.info { "Apply Downloaded OTA failed: ${controller.otaStatusFlow.value}" }
        }
    }
}
