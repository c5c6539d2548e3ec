/*
 * Moves log files into per-LogType staging directories and uploads what is staged there, with
 * JobIntentService running queued work items one at a time. A stage request names a LogType by its
 * directory name and gives a log file path. The service deletes old staged files until the new one
 * fits the type's size budget, then moves the file in under a four-digit index prefix. Both
 * actions then walk every LogType directory, uploading files newest name first and deleting each
 * one that succeeds. An unrecognized action, or a missing or unmatched stage extra, returns before
 * any upload.
 */
package com.zensaro.sdk.cloud.logging

import android.content.Intent

import androidx.core.app.JobIntentService

import com.zensaro.sdk.cloud.util.FileUtils
import com.zensaro.sdk.cloud.util.Logr

import java.io.File
import java.io.IOException
import java.util.Locale

import shared.util.common.extensions.deleteQuietly
import shared.util.common.extensions.listFilesOrEmpty

/**
 * This service guarantees serial execution of its intents though [JobIntentService] so that we do
 * not have to worry about concurrency in file operations inside this service.
 */
internal class LogUploadService : JobIntentService() {

    companion object {
        internal const val INTENT_ACTION_STAGE_LOG = "com.zensaro.sdk.cloud.intent.action.STAGE_LOG"
        internal const val INTENT_ACTION_UPLOAD_STAGED_LOGS = "com.zensaro.sdk.cloud.intent.action.UPLOAD_STAGED_LOGS"
        private const val INTENT_EXTRA_STAGING_DIR_NAME = "staging_dir_name"
        private const val INTENT_EXTRA_LOG_FILE_PATH = "log_file_path"
        private const val LOGGING_TAG = "LogUploader"
    }

    override fun onHandleWork(intent: Intent) {
        when (intent.action) {
            INTENT_ACTION_STAGE_LOG -> {
                // Each early return here skips the upload pass at the end of this method as well.
                val stagingDirName = intent.getStringExtra(INTENT_EXTRA_STAGING_DIR_NAME) ?: run {
                    Logr.error(LOGGING_TAG, "Intent action $INTENT_ACTION_STAGE_LOG cannot have null extra $INTENT_EXTRA_STAGING_DIR_NAME")
                    return
                }
                // stagingDirName must equal a LogType's dirName exactly.
                val logType = LogType.values().find { it.dirName == stagingDirName } ?: run {
                    Logr.error(LOGGING_TAG, "Intent action $INTENT_ACTION_STAGE_LOG has unsupported value for extra $INTENT_EXTRA_STAGING_DIR_NAME: $stagingDirName")
                    return
                }
                val logFilePath = intent.getStringExtra(INTENT_EXTRA_LOG_FILE_PATH) ?: run {
                    Logr.error(LOGGING_TAG, "Intent action $INTENT_ACTION_STAGE_LOG cannot have null extra $INTENT_EXTRA_LOG_FILE_PATH")
                    return
                }
                // A missing file is logged but does not return, so the upload pass below still
                // runs.
                val logFile = File(logFilePath)
                if (!logFile.isFile) {
                    Logr.error(LOGGING_TAG, "File does not exist: $logFile")
                } else {
                    if (!logFile.isFile) {
                        Logr.error(LOGGING_TAG, "File does not exist: $logFile")
                    } else {
                        val logFileSize = FileUtils.bytesUsed(logFile)

                        // Before we move this file in to this logging type's directory, ensure we would
                        // have sufficient allocated space; if not, delete the oldest files in order to
                        // free up enough space
                        val maxStagingDirSize = logType.uploadDirMaxSize
                        // A file bigger than the whole budget only gets a warning here, and no
                        // staged files are deleted for it.
                        if (logFileSize > maxStagingDirSize) {
                            // This means all of our allocated space in this cache is not sufficient to
                            // fit this file
                            Logr.warn(LOGGING_TAG, "Log file exceeds total allocated space for type $logType" +
                                            " ($maxStagingDirSize bytes): $logFile ($logFileSize bytes)")
                        } else {
                            // The file fits within our allocated space; but we should delete old staged
                            // logs if they will prevent this incoming file from fitting
                            LogUploader.getOrCreateDirForLogType(logType, filesDir)
                                    .takeIf { it.isDirectory }
                                    ?.also {
                                        // The current usage is subtracted from the budget. For
                                        // example, with a budget of 1000 bytes and 900 used, an
                                        // incoming 250-byte file leaves 100 < 250, so the eviction
                                        // loop runs.
                                        var remainingSpace = maxStagingDirSize - FileUtils.bytesUsed(it)
                                        Logr.debug(LOGGING_TAG, "Staging file: $logFile ($logFileSize bytes)" +
                                                    " | Remaining disk space in $logType: $remainingSpace" +
                                                    " bytes")
                                        if (remainingSpace < logFileSize) {
                                            // Delete the oldest files (by alpha-sort) until there is
                                            // sufficient space for the incoming file
                                            val oldFirstFiles = it.listFilesOrEmpty().sorted()
                                            for (file in oldFirstFiles) {
                                                val fileSize = FileUtils.bytesUsed(file)
                                                // A failed delete, whether it returns false or
                                                // throws, adds nothing to remainingSpace, and the
                                                // loop goes on to the next file.
                                                val deleted = try {
                                                    file.deleteRecursively()
                                                } catch (e: Exception) {
                                                    false
                                                }
                                                if (deleted) {
                                                    Logr.debug(LOGGING_TAG, "Deleted to free space: $file ($fileSize bytes)")
                                                    remainingSpace += fileSize
                                                }
                                                // Continuing the example, deleting a 200-byte file
                                                // raises 100 to 300, which is at least 250, so the
                                                // loop stops. If every file is gone and space is
                                                // still short, the loop simply ends.
                                                if (remainingSpace >= logFileSize) break
                                            }
                                        }
                                    }
                        }
                    }
                    // This runs whenever the source file exists, including when it exceeded the
                    // budget above.
                    val logStagingDir = LogUploader.getOrCreateDirForLogType(logType, filesDir)
                    val existingNames = logStagingDir.listFilesOrEmpty().map { it.name }
                    val suffix = logFile.name
                    // Staged files are named "<index>_<original name>"; continue after the highest index
                    var nextIndex = 0
                    // Prefixes are zero-padded, so a descending name sort reaches the highest
                    // index first. For example, "0010_b" sorts before "0003_a" and gives 11. Names
                    // with no '_' or a non-numeric prefix are skipped, and an empty directory
                    // leaves nextIndex at 0.
                    for (existingName in existingNames.sortedDescending()) {
                        val separatorIndex = existingName.indexOf('_')
                        val index = if (separatorIndex >= 0) {
                            try {
                                existingName.substring(0, separatorIndex).toInt()
                            } catch (e: NumberFormatException) {
                                null
                            }
                        } else {
                            null
                        }
                        if (index != null) {
                            // After 9999 the index wraps back to 0.
                            nextIndex = (index + 1) % 10000
                            break
                        }
                    }
                    // For example, index 11 and the file "output123.log" give
                    // "0011_output123.log".
                    val logFileDest = File(logStagingDir, String.format(Locale.US, "%04d_%s", nextIndex, suffix))
                    // A failed move is logged but not rethrown, so the upload pass still runs.
                    try {
                        FileUtils.moveFile(logFile, logFileDest)
                    } catch(e: IOException) {
                        Logr.log(Logr.Level.ERROR, LOGGING_TAG, e, "Unable to move file to staging destination: $logFile -> $logFileDest")
                    }
                }
            }
            // Nothing is staged for this action; control falls through to the upload pass below.
            INTENT_ACTION_UPLOAD_STAGED_LOGS -> {
                // we will grind through all of the currently staged logs on disk
            }
            else -> {
                // Returning here means unknown actions never trigger the upload pass.
                Logr.error(LOGGING_TAG, "Unrecognized intent action: ${intent.action}")
                return
            }
        }

        // The upload pass covers every LogType, whichever one was staged. A type whose directory
        // is missing or empty is skipped with an info log.
        for (logType in LogType.values()) {
            val logDir = LogUploader.getOrCreateDirForLogType(logType, filesDir)
            if (!logDir.isDirectory) {
                Logr.info(LOGGING_TAG, "No log files to upload. Directory does not exist: $logDir")
                continue
            }
            val allLogFilesInType = logDir.listFilesOrEmpty()
            val numLogFilesInType = allLogFilesInType.size
            if (numLogFilesInType == 0) {
                Logr.info(LOGGING_TAG, "No log files to upload. Directory is empty: $logDir")
                continue
            }
            val logFiles = if (numLogFilesInType > logType.maxFilesToUpload) {
                Logr.info(LOGGING_TAG, "Too many files in $logType to upload ($numLogFilesInType). " +
                        "Uploading the latest ${logType.maxFilesToUpload} for now.")
                // File ordering compares path names, and within one directory that comes down to
                // file names, so the highest index prefixes are kept. For example, with 12 files
                // and a limit of 10, the two lowest names stay for a later call.
                allLogFilesInType.sortedDescending().subList(0, logType.maxFilesToUpload)
            } else {
                Logr.info(LOGGING_TAG, "Uploading $numLogFilesInType files in $logType")
                allLogFilesInType.sortedDescending()
            }
            for (file in logFiles) {
                // A successful upload deletes the file so it is not sent again. The first failure
                // stops this type, leaves its remaining files on disk, and moves on to the next
                // type.
                if (logType.upload(file)) {
                    file.deleteQuietly()
                    Logr.info(LOGGING_TAG, "Uploaded file: $file")
                } else {
                    Logr.info(LOGGING_TAG, "Stopping upload attempts within $logType. Failed to upload file: $file")
                    break
                }
            }
        }
    }
}
