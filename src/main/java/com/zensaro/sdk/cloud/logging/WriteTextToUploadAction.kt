package com.zensaro.sdk.cloud.logging

import com.zensaro.sdk.cloud.di.LogSpecific
import com.zensaro.sdk.cloud.di.LogUpload
import com.zensaro.sdk.cloud.util.FileUtils
import com.zensaro.sdk.cloud.util.deleteQuietly
import com.zensaro.sdk.cloud.util.listFilesSafe
import com.zensaro.sdk.cloud.util.totalSize
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Append-only text sink that writes text lines to per-type output files
 * in the working directory. Each [LogType] has its own file.
 *
 * When a file grows beyond the size limit, the working directory is moved
 * into the upload directory and a new file is started. Moved files are
 * named with a sequential prefix (`NNNN_output.log`).
 */
class WriteTextToUploadAction(
    @LogSpecific private val dispatcher: CoroutineDispatcher,
    @LogUpload private val uploadMutex: Mutex,
    @LogSpecific private val maxFileSizeBytes: Long,
    private val dirRepository: LogDirRepository,
) {

    // Tracks the current writable file per type. Only ever accessed while holding [uploadMutex].
    private val stagedFiles = mutableMapOf<LogType, File>()

    private suspend fun getLogFile(type: LogType): File? {
        // If the working directory cannot be created, no file is returned and invoke drops the
        // text.
        if (!ensureDirectory(dirRepository.getWorkingDir(type))) return null
        return uploadMutex.withLock {
            var file = stagedFiles[type]
            // Size is checked before appending, so a file can pass maxFileSizeBytes by one write
            // before it rotates.
            if (file != null && file.length() > maxFileSizeBytes) file = createLogFile(type)
            // The first write for a type also goes through createLogFile, so files left in the
            // working directory are moved for upload first.
            if (file == null) file = createLogFile(type)
            stagedFiles[type] = file
            file
        }
    }

    private fun freeSpaceFor(type: LogType, file: File) {
        if (!file.isFile) {
            logger.e { "File does not exist: $file" }
            return
        }
        val required = file.totalSize()
        // A file larger than the whole budget deletes nothing, but stageFile still moves it.
        if (required > type.uploadDirMaxSize) {
            logger.w {
                "Log file exceeds total allocated space (${type.uploadDirMaxSize} bytes): $file ($required bytes)"
            }
            return
        }
        val dir = dirRepository.getUploadDir(type)
        if (!dir.isDirectory) return
        val currentUsage = dir.totalSize()
        var availableSpace = type.uploadDirMaxSize - currentUsage
        logger.v { "Staging file: $file ($required bytes) | Remaining disk space: $availableSpace bytes" }
        if (availableSpace >= required) return
        // Delete files in name order (oldest sequence first) until the new file fits.
        for (existing in dir.listFilesSafe().sorted()) {
            val freed = existing.totalSize()
            if (existing.deleteQuietly()) {
                logger.v { "Deleted to free space: $existing ($freed bytes)" }
                availableSpace += freed
            }
            if (availableSpace >= required) break
        }
    }

    private fun createLogFile(type: LogType): File {
        clearWorkingDir(type)
        // createTempFile puts a generated part between "output" and ".log", and that full name
        // becomes the suffix after the sequence prefix.
        return File.createTempFile("output", ".log", dirRepository.getWorkingDir(type))
    }

    private fun clearWorkingDir(type: LogType) {
        val dir = dirRepository.getWorkingDir(type)
        if (!ensureDirectory(dir)) return
        for (file in dir.listFilesSafe()) {
            stageFile(type, file)
        }
        // Notified once, after every working file has been moved.
        dirRepository.notifyUploadDirChanged(type)
    }

    private fun stageFile(type: LogType, file: File) {
        if (!file.isFile) {
            logger.e { "File does not exist: $file" }
            return
        }
        val dir = dirRepository.getUploadDir(type)
        // Space is freed before the name is chosen, because deletions change which names exist; if
        // every file is deleted, numbering restarts at 0000.
        freeSpaceFor(type, file)
        val existingNames = dir.listFilesSafe().map { it.name }
        val name = nextFileName(existingNames, file.name)
        val destination = File(dir, name)
        try {
            FileUtils.move(file, destination)
        } catch (e: IOException) {
            logger.e(e) { "Unable to move file to staging destination: $file -> $destination" }
        }
    }

    /**
     * Appends [text] to the current file for [type], creating it if necessary.
     * Runs on this action's dispatcher. A trailing newline is added if missing.
     */
    suspend operator fun invoke(type: LogType, text: String) {
        withContext(dispatcher) {
            getLogFile(type)?.appendText(
                if (text.endsWith("\n")) text else "$text\n",
                charset,
            )
        }
    }

    companion object {
        private val logger: KmLog = logging("LogUploader")

        private val charset = Charsets.UTF_8

        /**
         * Given existing filenames (e.g. "0003_output.log", "0017_output.log") and the
         * [suffix] to append (e.g. "output.log"), returns the next sequential filename
         * (e.g. "0018_output.log"). Wraps: after 9999 returns to 0.
         *
         * If no prefix can be parsed from [existingNames], starts at 0000.
         */
        fun nextFileName(existingNames: List<String>, suffix: String): String {
            // Sorted by name, which matches sequence order for four-digit prefixes; names without
            // a numeric prefix are skipped.
            var lastSequence = existingNames
                .sortedDescending()
                .firstNotNullOfOrNull { name -> parseSequenceNumber(name) }
            // After a wrap, the highest name is not the newest: follow the run of taken sequences
            // past it so the next name does not reuse an existing one.
            val sequences = existingNames.mapNotNull { name -> parseSequenceNumber(name) }.toSet()
            var steps = sequences.size
            while (lastSequence != null && steps-- > 0 && nextSequence(lastSequence) in sequences) {
                lastSequence = nextSequence(lastSequence)
            }
            val next = if (lastSequence == null) 0 else nextSequence(lastSequence)
            // Locale.US keeps the digits ASCII whatever the default locale is.
            return "%04d_%s".format(Locale.US, next, suffix)
        }
    }

}
