/*
 * A background job that runs the uploader for each log category in turn once the device is
 * connected, and reports success when all of them return. Scheduling uses a single unique work
 * name, so at most one upload request is queued or running at a time.
 */
package com.syrerex.sdk.cloud.logging

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.syrerex.sdk.cloud.JuneCloud
import com.syrerex.sdk.cloud.util.Logr

class LogUploadWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {


    override suspend fun doWork(): Result {
        Logr.logDebug("LogUploader", "LogUploadWorker started")

        // Categories are handled one after another, in enum declaration order.
        LogType.values().forEach { logType ->
            JuneCloud.logUploader.uploadFiles(logType)
        }

        Logr.logDebug("LogUploader", "LogUploadWorker ended with success")
        return Result.success()
    }

    companion object {
        fun scheduleWork(workManager: WorkManager) {
            Logr.logDebug("LogUploader", "Scheduling LogUploadWorker")

            val workRequest = OneTimeWorkRequestBuilder<LogUploadWorker>()
                .setConstraints(
                    Constraints
                        .Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            // REPLACE cancels any pending or running request under this name before it enqueues
            // the new one.
            workManager.enqueueUniqueWork(
                "LogUploader",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }
    }
}
