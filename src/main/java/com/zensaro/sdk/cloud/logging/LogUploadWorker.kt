/*
 * Background job that uploads stored log files. schedule enqueues a single unique request named
 * LogUploader that waits for a network connection. When it runs, doWork hands each LogType in turn
 * to the shared uploader.
 */
package com.zensaro.sdk.cloud.logging

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.zensaro.sdk.cloud.JuneCloud
import com.zensaro.sdk.cloud.util.Logr

/**
 * A worker that uploads all files of all types at once
 *
 * Schedule this with [LogUploadWorker.schedule] and it will run once internet is connected
 */
class LogUploadWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        Logr.logDebug("LogUploader", "LogUploadWorker started")
        // Any value returned by uploadFiles is ignored, so the worker reports success once the
        // loop finishes.
        LogType.values().forEach { type ->
            JuneCloud.logUploader.uploadFiles(type)
        }
        Logr.logDebug("LogUploader", "LogUploadWorker ended with success")

        return Result.success()
    }

    companion object {
        fun schedule(workManager: WorkManager) {
            Logr.logDebug("LogUploader", "Scheduling LogUploadWorker")
            // The request stays pending until the device has a connected network.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val request = OneTimeWorkRequestBuilder<LogUploadWorker>()
                .setConstraints(constraints)
                .build()
            // REPLACE cancels any pending or running LogUploader request before enqueueing this
            // one, so at most one upload job is queued.
            workManager.enqueueUniqueWork("LogUploader", ExistingWorkPolicy.REPLACE, request)
        }
    }
}
