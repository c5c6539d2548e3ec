/*
 * Receives system update engine broadcasts and turns them into calls on an OTA apply-status
 * callback. Progress broadcasts carry a status code and a percent. Downloading and verifying
 * combine into one overall progress value, finalizing reports that applying started, and the
 * error-reporting status reports failure. A payload-complete broadcast reports success or failure
 * from its error code, then unregisters this receiver, so each registration handles at most one
 * completion. The code-to-name tables serve only log text.
 */
package com.syrerex.sdk.cloud

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.OtaStatus

class SystemUpdaterReceiver(
    private val callback: ApplianceController.OtaApplyStatusCallback
) : BroadcastReceiver() {

    companion object {
        private val log = logging()

        // Update engine status codes
        private val statusNames = SparseArray<String>()
        // Error codes that count as a completed update: SUCCESS, UPDATED_BUT_NOT_ACTIVE
        private val successCodes = setOf(0, 52)
        /**
         * Only codes 0 and 52 are success. Any other completion code is a failure, including codes
         * missing from errorNames.
         */
        private fun isSuccess(code: Int) = code in successCodes
        private val errorNames = SparseArray<String>()
        /**
         * Unknown codes log as an empty name.
         */
        private fun errorName(code: Int) = errorNames.get(code) ?: ""
        private fun statusName(status: Int) = statusNames.get(status) ?: ""
        /**
         * Only status 7 is an error. Every other status, known or not, can at most report
         * progress.
         */
        private fun isErrorStatus(status: Int) = when (status) {
            7 -> true // REPORTING_ERROR_EVENT
            else -> false
        }
        init {
            statusNames.put(0, "IDLE")
            statusNames.put(1, "CHECKING_FOR_UPDATE")
            statusNames.put(2, "UPDATE_AVAILABLE")
            statusNames.put(3, "DOWNLOADING")
            statusNames.put(4, "VERIFYING")
            statusNames.put(5, "FINALIZING")
            statusNames.put(6, "UPDATED_NEED_REBOOT")
            statusNames.put(7, "REPORTING_ERROR_EVENT")
            statusNames.put(8, "ATTEMPTING_ROLLBACK")
            statusNames.put(9, "DISABLED")

            errorNames.put(0, "SUCCESS")
            errorNames.put(1, "ERROR")
            errorNames.put(4, "FILESYSTEM_COPIER_ERROR")
            errorNames.put(5, "POST_INSTALL_RUNNER_ERROR")
            errorNames.put(6, "PAYLOAD_MISMATCHED_TYPE_ERROR")
            errorNames.put(7, "INSTALL_DEVICE_OPEN_ERROR")
            errorNames.put(8, "KERNEL_DEVICE_OPEN_ERROR")
            errorNames.put(9, "DOWNLOAD_TRANSFER_ERROR")
            errorNames.put(10, "PAYLOAD_HASH_MISMATCH_ERROR")
            errorNames.put(11, "PAYLOAD_SIZE_MISMATCH_ERROR")
            errorNames.put(12, "DOWNLOAD_PAYLOAD_VERIFICATION_ERROR")
            errorNames.put(51, "PAYLOAD_TIMESTAMP_ERROR")
            errorNames.put(52, "UPDATED_BUT_NOT_ACTIVE")
            errorNames.put(60, "NOT_ENOUGH_SPACE")
            errorNames.put(61, "DEVICE_CORRUPTED")
        }
    }

    /**
     * If percent runs from 0 to 1, downloading fills 0 to 0.75 and verifying fills 0.75 to 1, so
     * overall progress keeps rising. For example, downloading at 0.5 reports 0.375, and verifying
     * at 0.5 reports 0.875. Other statuses report nothing here.
     */
    private fun applyProgress(status: Int, percent: Float) {
        when (status) {
            4 -> callback.onApplyProgress(0.75F + percent * 0.25F) // VERIFYING
            3 -> callback.onApplyProgress(0.75F * percent) // DOWNLOADING
            5 -> callback.onApplyStarted() // FINALIZING
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        log.debug { "onReceive($intent)" }
        when (intent.action) {
            null -> log.error { "Received null action with intent!" }

            "com.zensaro.device.ota.UPDATE_PROGRESS" -> {
                // A missing percent reads as 0. A missing status reads as -1, which matches no
                // mapped status.
                val percent = intent.getFloatExtra("percent", 0f)
                val status = intent.getIntExtra("status", -1)
                log.debug { "update status: ${statusName(status)}($status)" }
                // A NaN percent skips progress, but the error check below still runs.
                if (!percent.isNaN()) applyProgress(status, percent)
                if (isErrorStatus(status)) {
                    log.error { "Error during install: status=$status" }
                    callback.onFailed(OtaStatus.Error.Reason.UPDATE_FAILED_OTA_ENGINE_STATE)
                }
            }

            "com.zensaro.device.ota.PAYLOAD_APPLICATION_COMPLETE" -> {
                // A missing error code defaults to 0, which counts as success.
                val errorCode = intent.getIntExtra("error_code", 0)
                if (isSuccess(errorCode)) {
                    log.info { "Update completed successfully: ${errorName(errorCode)}($errorCode)" }
                    callback.onApplyStarted()
                } else {
                    log.error { "Update completed with error: ${errorName(errorCode)}($errorCode)" }
                    callback.onFailed(OtaStatus.Error.Reason.UPDATE_FAILED_OTA_ENGINE_STATE)
                }
                // The receiver unregisters after either outcome. If it is not registered with this
                // context, unregisterReceiver throws IllegalArgumentException.
                context.unregisterReceiver(this)
            }
        }
    }
}
