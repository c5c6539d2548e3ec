/*
 * Appends text lines for each LogType to a current file in that type's log directory, and rolls
 * over once the file grows past the type's maxFileSize. A rollover moves every file in the log
 * directory into the directory returned by getLogFile, prefixing each name with a four-digit index
 * from nextFileName, then creates a fresh temp file. Choosing the current file and all staging run
 * under the shared upload mutex, on the injected dispatcher.
 */
package com.syrerex.sdk.cloud.logging

import org.lighthousegames.logging.logging
import com.syrerex.NonFatalErrorReporter
import com.syrerex.sdk.cloud.di.LogSpecific
import com.syrerex.sdk.cloud.di.LogUpload
import org.apache.commons.io.FileUtils
import com.syrerex.sdk.cloud.util.computeSize
import com.syrerex.sdk.cloud.util.deleteQuietly
import com.syrerex.sdk.cloud.util.listFilesSafely
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.lighthousegames.logging.KmLogging

internal class WriteTextToUploadAction(
    @LogSpecific private val dispatcher: CoroutineDispatcher,
    @LogUpload private val uploadMutex: Mutex,
    private val dirRepository: LogDirRepository,
    private val nonFatalErrorReporter: NonFatalErrorReporter,
) {

    /**
     * Current append target per type; it is read and replaced only inside uploadMutex.
     */
    private val fileByType = mutableMapOf<LogType, File>()

    /**
     * Null only when the log directory can't be created; a cached file is reused until its length
     * is strictly greater than maxFileSize.
     */
    private suspend fun getLogFile(type: LogType): File? {
        val dir = dirRepository.getLogDir(type)
        if (!dir.ensureDirectory()) {
            return null
        }
        
        uploadMutex.withLock {
            val file = fileByType[type]?.let { file ->
                if (file.length() > type.maxFileSize) {
                    createStagingFile(type)
                } else {
                    file
                }
            } ?: createStagingFile(type)
            fileByType[type] = file
            return file
        }
    }

    /**
     * Does nothing when the file is missing, when it alone exceeds uploadDirMaxSize, or when the
     * destination is not a directory; stageFile still attempts the move in those cases.
     */
    private fun ensureSpace(type: LogType, file: File) {
        if (!file.isFile) {
            if (KmLogging.isLoggingError) {
                logger.error { "File does not exist: $file" }
            }
            return
        }

        // total size of input file
        val fileSize = file.computeSize()

        if (fileSize > type.uploadDirMaxSize) {
            // edge case: cannot store buffer in local directory
            if (KmLogging.isLoggingWarning) {
                logger.warn { "Log file exceeds total allocated space (${type.uploadDirMaxSize} bytes): $file ($fileSize bytes)" }
            }
            return
        }

        // total size of directory
        val dir = dirRepository.getLogFile(type)

        if (!dir.isDirectory) {
            // edge case: no upload directory
            return
        }

        val uploadDirSize = dir.computeSize()
        var spaceRemaining = type.uploadDirMaxSize - uploadDirSize

        if (KmLogging.isLoggingVerbose) {
            logger.verbose { "Staging file: $file ($fileSize bytes) | Remaining disk space: $spaceRemaining bytes" }
        }

        if (spaceRemaining >= fileSize) {
            // edge case: enough remaining space for file
            return
        }

        // Example: with uploadDirMaxSize 1000, 900 bytes used and a 300-byte file, 100 bytes
        // remain; deleting a 150-byte then a 100-byte sibling reaches 350 and stops. A sibling's
        // size counts only if its delete succeeds.
        for (sibling in dir.listFilesSafely().sorted()) {
            val siblingSize = sibling.computeSize()
            if (sibling.deleteQuietly()) {
                if (KmLogging.isLoggingVerbose) {
                    logger.verbose { "Deleted to free space: $sibling ($siblingSize bytes)" }
                }
                spaceRemaining += siblingSize
            }
            if (spaceRemaining >= fileSize) {
                // edge case: remaining space for file
                break
            }
        }
    }

    /**
     * Staging runs before the temp file is created, so the new file is not among those moved.
     */
    private fun createStagingFile(type: LogType): File {
        stageAllFiles(type)
        return File.createTempFile("output", ".log", dirRepository.getLogDir(type))
    }

    private fun stageAllFiles(type: LogType) {
        val stagingDir = dirRepository.getLogDir(type)
        if (!stagingDir.ensureDirectory()) {
            return
        }

        for (file in stagingDir.listFilesSafely()) {
            stageFile(type, file)
        }

        // staging has been emptied for this type
        dirRepository.notifyUploadDirChanged(type)
    }

    private fun stageFile(type: LogType, from: File) {
        if (!from.isFile) {
            if (KmLogging.isLoggingError) {
                logger.error { "File does not exist: $from" }
            }
            return
        }

        val uploadFolder = dirRepository.getLogFile(type)

        // ensure directory for this file type has enough free space
        ensureSpace(type, from)

        // The index comes from names already in the destination, so output123.log might become
        // 0004_output123.log.
        val existing = uploadFolder.listFilesSafely()
            .map { file ->
                file.name
            }
        val newName = nextFileName(existing, from.name)
        val to = File(uploadFolder, newName)

        try {
            // A failed move is only logged; the file stays in the log directory and is tried again
            // at the next rollover.
            FileUtils.moveFile(from, to)
        } catch (e: IOException) {
            if (KmLogging.isLoggingError) {
                logger.error(e) { "Unable to move file to staging destination: $from -> $to" }
            }
        }
    }

    /**
     * IOExceptions from staging or appending go to the error reporter, not the caller.
     */
    suspend operator fun invoke(type: LogType, text: String) {
        withContext(dispatcher) {
            try {
                val file = getLogFile(type) ?: return@withContext // report non-fatal error?
                file.appendText(
                    text = if (text.endsWith("\n")) text else "$text\n",
                    charset = charset,
                )
            } catch (e: IOException) {
                nonFatalErrorReporter.report(e)
            }
        }
    }

    companion object {

        val charset: Charset = Charsets.UTF_8

        /**
         * Takes the highest name that has a numeric prefix, adds one, and wraps after 9999 to 0;
         * after a wrap, indices already taken are skipped. Names without a prefix are skipped.
         */
        fun nextFileName(existingNames: List<String>, suffix: String): String {
            // Descending string order puts the largest four-digit prefix first; ["0001_b",
            // "0003_a", "notes"] gives 4, and "9999_x" wraps to 0.
            var index = existingNames
                .sortedDescending()
                .firstNotNullOfOrNull { name ->
                    name.parseIndex()?.nextIndex()
                }
                ?: 0 // Start with 0 if no indexed names exist
            val taken = existingNames.mapNotNull { it.parseIndex() }.toSet()
            // At most taken.size steps; after a wrap to 0 with 0000 and 0001 taken, index becomes
            // 2.
            repeat(taken.size) { if (index in taken) index = index.nextIndex() }
            return "%04d_%s".format(Locale.US, index, suffix)
        }

        private val logger = logging("LogUploader")
    }

}

/**
 * False when the path exists as a non-directory or mkdirs fails.
 */
private fun File.ensureDirectory(): Boolean {
    if (!exists()) {
        mkdirs()
    }
    return isDirectory
}

private fun Int.nextIndex() = (this + 1) % 10000

/**
 * Null when there is no underscore or the text before the first one is not an integer, so
 * "notes.log" and "a_b" are skipped.
 */
private fun String.parseIndex() = indexOf('_')
    .takeIf { i ->
        i >= 0
    }
    ?.let { i ->
        substring(0, i).toIntOrNull()
    }
