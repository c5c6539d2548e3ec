/*
 * Turns system update broadcasts into calls on an OtaApplyStatusCallback. onReceive reads the
 * intent action. Progress broadcasts carry a status code and a fraction, which updateProgress maps
 * onto one install-progress scale, and a reporting-error status raises OTA_INTERRUPTED. The
 * completion broadcast carries an error code that decides between onStarted and onError, after
 * which the receiver unregisters itself. The companion holds the status and error-code constants,
 * name tables used only for logging, and the set of codes treated as success.
 */
package com.zensaro.sdk.cloud

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import com.zensaro.ApplianceController
import org.lighthousegames.logging.logging

class SystemUpdaterReceiver(private val callback: ApplianceController.OtaApplyStatusCallback) : BroadcastReceiver() {
    /**
     * Maps the two download-like phases onto one 0 to 1 scale: DOWNLOADING fills 0 to 0.75 and
     * VERIFYING fills 0.75 to 1. So progress 0.4 gives 0.3 while downloading and 0.75 + 0.1 = 0.85
     * while verifying. FINALIZING calls onStarted and ignores the fraction. Every other status
     * does nothing, including the -1 used when the extra is missing.
     */
    private fun updateProgress(status: Int, progress: Float) {
        when (status) {
            UpdateEngineStatus.DOWNLOADING -> callback.onInstallProgress(progress * .75f)
            UpdateEngineStatus.VERIFYING -> callback.onInstallProgress(.75f + progress * 0.25f)
            UpdateEngineStatus.FINALIZING -> callback.onStarted()
            else -> {}
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        log.debug { "onReceive($intent)" }
        // Null actions are only logged and unknown actions fall through with no effect, so the
        // callback hears only about the two handled broadcasts.
        when (intent.action) {
            null -> {
                log.warn { "Received null action with intent!" }
            }
            "com.zensaro.device.ota.UPDATE_PROGRESS" -> {
                // Missing extras default to progress 0.0 and status -1. Status -1 has no entry in
                // the name table, so the log shows an empty name and updateProgress ignores it.
                val percent = intent.getFloatExtra("percent", 0.0f)
                val updateStatus = intent.getIntExtra("status", -1)
                log.debug { "update status: ${getStatusName(updateStatus)}($updateStatus)" }
                // A NaN fraction skips only the progress update; the error check below still runs
                // for the same broadcast.
                if (!percent.isNaN()) {
                    updateProgress(updateStatus, percent)
                }
                // Only REPORTING_ERROR_EVENT counts as an error here, so a single intent never
                // triggers both a progress call and onError.
                if (isErrorEvent(updateStatus)) {
                    log.warn { "Error during install: status=$updateStatus" }
                    callback.onError(ApplianceController.OtaApplyStatusCallback.OtaError.OTA_INTERRUPTED)
                }
            }
            "com.zensaro.device.ota.PAYLOAD_APPLICATION_COMPLETE" -> {
                // A missing error_code defaults to SUCCESS, so a completion broadcast without the
                // extra is reported as success.
                val errorCode = intent.getIntExtra("error_code", 0)
                // isSuccess also accepts UPDATED_BUT_NOT_ACTIVE, so that outcome calls onStarted
                // as well. Every other code, named or not, becomes OTA_INTERRUPTED.
                if (isSuccess(errorCode)) {
                    log.info { "Update completed successfully: ${getErrorName(errorCode)}($errorCode)" }
                    callback.onStarted()
                } else {
                    log.info { "Update completed with error: ${getErrorName(errorCode)}($errorCode)" }
                    callback.onError(ApplianceController.OtaApplyStatusCallback.OtaError.OTA_INTERRUPTED)
                }
                // Unregisters after either outcome, so no later broadcasts reach this instance;
                // another update needs a fresh registration.
                context.unregisterReceiver(this)
            }
        }
    }

    companion object {
        private val log = logging()

        /**
         * Code-to-name tables, filled once in init and read only to build log text.
         */
        private val updateStatusNames = SparseArray<String>()
        private val errorCodeNames = SparseArray<String>()

        object UpdateEngineStatus {
            const val IDLE = 0
            const val CHECKING_FOR_UPDATE = 1
            const val UPDATE_AVAILABLE = 2
            const val DOWNLOADING = 3
            const val VERIFYING = 4
            const val FINALIZING = 5
            const val UPDATED_NEED_REBOOT = 6
            const val REPORTING_ERROR_EVENT = 7
            const val ATTEMPTING_ROLLBACK = 8
            const val DISABLED = 9
        }

        object UpdateEngineErrorCodes {
            /** no error */
            const val SUCCESS = 0
            /** non-specific error code */
            const val ERROR = 1

            const val FILESYSTEM_COPIER_ERROR = 4
            const val POST_INSTALL_RUNNER_ERROR = 5
            const val PAYLOAD_MISMATCHED_TYPE_ERROR = 6
            const val INSTALL_DEVICE_OPEN_ERROR = 7
            const val KERNEL_DEVICE_OPEN_ERROR = 8
            const val DOWNLOAD_TRANSFER_ERROR = 9

            /** payload hash mismatch */
            const val PAYLOAD_HASH_MISMATCH_ERROR = 10

            /** the downloaded payload does not match the expected payload size */
            const val PAYLOAD_SIZE_MISMATCH_ERROR = 11

            /** payload verification error */
            const val DOWNLOAD_PAYLOAD_VERIFICATION_ERROR = 12

            const val PAYLOAD_TIMESTAMP_ERROR = 51

            /** Update succeeded, but is not active. */
            const val UPDATED_BUT_NOT_ACTIVE = 52

            /** Not enough space to install the update. */
            const val NOT_ENOUGH_SPACE = 60
            /** Device has corrupted. */
            const val DEVICE_CORRUPTED = 61
        }

        /**
         * Codes that count as a completed update; checked by isSuccess.
         */
        private val successCodes = setOf(
            UpdateEngineErrorCodes.SUCCESS,
            UpdateEngineErrorCodes.UPDATED_BUT_NOT_ACTIVE
        )

        /**
         * Runs after the property initializers declared above it, so both tables exist before they
         * are filled. Any code not put here resolves to an empty name.
         */
        init {
            updateStatusNames.put(UpdateEngineStatus.IDLE, "IDLE")
            updateStatusNames.put(UpdateEngineStatus.CHECKING_FOR_UPDATE, "CHECKING_FOR_UPDATE")
            updateStatusNames.put(UpdateEngineStatus.UPDATE_AVAILABLE, "UPDATE_AVAILABLE")
            updateStatusNames.put(UpdateEngineStatus.DOWNLOADING, "DOWNLOADING")
            updateStatusNames.put(UpdateEngineStatus.VERIFYING, "VERIFYING")
            updateStatusNames.put(UpdateEngineStatus.FINALIZING, "FINALIZING")
            updateStatusNames.put(UpdateEngineStatus.UPDATED_NEED_REBOOT, "UPDATED_NEED_REBOOT")
            updateStatusNames.put(UpdateEngineStatus.REPORTING_ERROR_EVENT, "REPORTING_ERROR_EVENT")
            updateStatusNames.put(UpdateEngineStatus.ATTEMPTING_ROLLBACK, "ATTEMPTING_ROLLBACK")
            updateStatusNames.put(UpdateEngineStatus.DISABLED, "DISABLED")

            errorCodeNames.put(UpdateEngineErrorCodes.SUCCESS, "SUCCESS")
            errorCodeNames.put(UpdateEngineErrorCodes.ERROR, "ERROR")

            errorCodeNames.put(
                UpdateEngineErrorCodes.FILESYSTEM_COPIER_ERROR,
                "FILESYSTEM_COPIER_ERROR"
            )
            errorCodeNames.put(
                UpdateEngineErrorCodes.POST_INSTALL_RUNNER_ERROR,
                "POST_INSTALL_RUNNER_ERROR"
            )
            errorCodeNames.put(
                UpdateEngineErrorCodes.PAYLOAD_MISMATCHED_TYPE_ERROR,
                "PAYLOAD_MISMATCHED_TYPE_ERROR"
            )
            errorCodeNames.put(
                UpdateEngineErrorCodes.INSTALL_DEVICE_OPEN_ERROR,
                "INSTALL_DEVICE_OPEN_ERROR"
            )
            errorCodeNames.put(
                UpdateEngineErrorCodes.KERNEL_DEVICE_OPEN_ERROR,
                "KERNEL_DEVICE_OPEN_ERROR"
            )
            errorCodeNames.put(
                UpdateEngineErrorCodes.DOWNLOAD_TRANSFER_ERROR,
                "DOWNLOAD_TRANSFER_ERROR"
            )
            errorCodeNames.put(
                UpdateEngineErrorCodes.PAYLOAD_HASH_MISMATCH_ERROR,
                "PAYLOAD_HASH_MISMATCH_ERROR"
            )
            errorCodeNames.put(
                UpdateEngineErrorCodes.PAYLOAD_SIZE_MISMATCH_ERROR,
                "PAYLOAD_SIZE_MISMATCH_ERROR"
            )
            errorCodeNames.put(
                UpdateEngineErrorCodes.DOWNLOAD_PAYLOAD_VERIFICATION_ERROR,
                "DOWNLOAD_PAYLOAD_VERIFICATION_ERROR"
            )
            errorCodeNames.put(
                UpdateEngineErrorCodes.PAYLOAD_TIMESTAMP_ERROR,
                "PAYLOAD_TIMESTAMP_ERROR"
            )
            errorCodeNames.put(
                UpdateEngineErrorCodes.UPDATED_BUT_NOT_ACTIVE,
                "UPDATED_BUT_NOT_ACTIVE"
            )
            errorCodeNames.put(
                UpdateEngineErrorCodes.NOT_ENOUGH_SPACE,
                "NOT_ENOUGH_SPACE"
            )
            errorCodeNames.put(
                UpdateEngineErrorCodes.DEVICE_CORRUPTED,
                "DEVICE_CORRUPTED"
            )
        }

        private fun isSuccess(errorCode: Int) = errorCode in successCodes

        /**
         * An unknown code gives an empty string rather than null.
         */
        private fun getErrorName(errorCode: Int) = errorCodeNames[errorCode] ?: ""

        private fun getStatusName(status: Int) = updateStatusNames[status] ?: ""

        private fun isErrorEvent(status: Int) = status == UpdateEngineStatus.REPORTING_ERROR_EVENT
    }
}
