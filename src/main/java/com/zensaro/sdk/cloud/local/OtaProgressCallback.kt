/*
 * Turns OTA progress callbacks into OtaStatus values on the controller's otaStatus, each with type
 * WIFI and the update's from and to versions. Download progress gives Downloading, firmware-ready
 * forces Downloading at 1.0, install progress gives Started, onStarted gives Completed and onError
 * gives an OTA_INTERRUPTED Error. One counter throttles the download status updates and picks the
 * log level for both phases, so install logging depends on how many download calls came first.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.ApplianceController
import com.zensaro.OtaStatus
import com.zensaro.sdk.cloud.OtaManager
import com.zensaro.sdk.cloud.local.LocalApplianceController.Companion.LOG
import my.LogFlags
import java.io.File

class OtaProgressCallback internal constructor(
    private val controller: LocalApplianceController,
    private val downloadable: OtaManager.DownloadableUpdate
) : ApplianceController.OtaApplyStatusCallback {

    // Shared by download and install progress to throttle status updates and logging
    private var progressCount = 0

    override fun onError(error: ApplianceController.OtaApplyStatusCallback.OtaError) {
        if (LogFlags.isWarningEnabled()) {
            LOG.d(LOG.e(), "otaError($error) last status: " + controller.otaStatus, null)
        }
        controller.otaStatus.value = OtaStatus.Error(
            OtaStatus.Type.WIFI,
            OtaStatus.Error.Reason.OTA_INTERRUPTED,
            false,
            false
        )
    }

    override fun onDownloadProgress(progress: Float) {
        // Status is published only when the count is a multiple of 50 (counts 0, 50, 100 and so
        // on). Of those, multiples of 1000 are logged under the info flag and the rest under
        // debug. Counts 1 to 49 publish nothing.
        if (progressCount % 50 == 0) {
            if (progressCount % 1000 == 0) {
                if (LogFlags.isInfoEnabled()) {
                    LOG.g(LOG.e(), "otaDownloadProgress($progress)")
                }
            } else {
                if (LogFlags.isDebugEnabled()) {
                    LOG.b(LOG.e(), "otaDownloadProgress($progress)")
                }
            }
            controller.otaStatus.value = OtaStatus.Downloading(
                OtaStatus.Type.WIFI,
                progress,
                downloadable.update.fromVersion,
                downloadable.update.toVersion,
                false,
                false
            )
        }
        progressCount++
    }

    override fun onFirmwareReady(file: File) {
        if (LogFlags.isInfoEnabled()) {
            LOG.g(LOG.e(), "otaDownloadComplete($file)")
        }
        // Publishes 1.0 because throttling may have skipped the last download progress values.
        controller.otaStatus.value = OtaStatus.Downloading(
            OtaStatus.Type.WIFI,
            1.0f,
            downloadable.update.fromVersion,
            downloadable.update.toVersion,
            false,
            false
        )
    }

    override fun onInstallProgress(progress: Float) {
        // The post-increment tests the count before adding one, and the count carries on from the
        // download phase. After 123 download calls, for example, the first info-level log comes at
        // count 130, which is the eighth install call. Unlike download progress, every install
        // call publishes a status.
        if (progressCount++ % 10 == 0) {
            if (LogFlags.isInfoEnabled()) {
                LOG.g(LOG.e(), "otaUpdateProgress($progress)")
            }
        } else {
            if (LogFlags.isDebugEnabled()) {
                LOG.b(LOG.e(), "otaUpdateProgress($progress)")
            }
        }

        controller.otaStatus.value = OtaStatus.Started(
            OtaStatus.Type.WIFI,
            progress,
            downloadable.update.fromVersion,
            downloadable.update.toVersion,
            false,
            false
        )
    }

    override fun onStarted() {
        if (LogFlags.isInfoEnabled()) {
            LOG.g(LOG.e(), "otaComplete()")
        }
        controller.otaStatus.value = OtaStatus.Completed(
            OtaStatus.Type.WIFI,
            1.0f,
            downloadable.update.fromVersion,
            downloadable.update.toVersion,
            false,
            false
        )
    }

    override fun onCancelled() {
    }
}
