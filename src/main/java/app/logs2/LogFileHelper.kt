/*
 * Manages log files in a directory where each file is named by its creation time in milliseconds
 * plus ".txt". Size checks compare against limits from settings, with fixed fallbacks, and
 * getLatestLogFile reuses today's newest file or creates a fresh one.
 */
package app.logs2

import android.text.format.DateUtils
import app.platform.FileUtils
import com.instabug.library.util.TimeUtils
import java.io.File
import settings.SettingsManager

internal object LogFileHelper {
    @JvmStatic
    fun createLogFile(logDirectory: File?): File? {
        if (logDirectory == null) return null
        // A name such as "12345.txt" is what parseLogFileTimestamp later turns back into 12345.
        val logFile = File(logDirectory.absolutePath + "/" + TimeUtils.currentTimeMillis() + ".txt")
        // Succeeds when the file was just created or already existed; an IOException from
        // createNewFile is not caught here.
        val isSuccess = !logFile.exists() && logFile.createNewFile() || logFile.exists()
        return if (isSuccess) logFile else null
    }

    @JvmStatic
    fun deleteOldestLogFile(logsDirectory: File?) {
        logsDirectory?.listFiles()?.run {
            isNotEmpty().ifTrue {
                // The first entry in the order given by FileUtils.sortFiles is the one deleted; an
                // empty directory deletes nothing.
                val logFiles = toMutableList().apply { FileUtils.sortFiles(this) }
                logFiles[0].delete()
            }
        }
    }

    @JvmStatic
    fun isLogSizeOverLimit(logDirectory: File?): Boolean = logDirectory?.let {
        val settings = SettingsManager.getInstance().settings
        // Falls back to 20000 when settings are unavailable; a null directory counts as not over
        // the limit.
        val sizeLimit = settings?.logsDirectorySizeLimit ?: LOGDIRECTORY_SIZE_IN_KB
        FileUtils.getSize(it) >= sizeLimit
    }.orFalse()

    @JvmStatic
    fun isLogFileTooLarge(logFile: File): Boolean {
        val limitPreference = SettingsManager.getInstance().settings
        val fileSizeLimit = limitPreference?.logFileSizeLimit ?: LOG_FILE_SIZE_LIMIT
        val logFileSize = FileUtils.getSize(logFile)
        return logFileSize >= fileSizeLimit
    }

    @JvmStatic
    fun parseLogFileTimestamp(logFile: File?): Long {
        if (logFile == null) return DEFAULT_LOG_FILE_TIMESTAMP
        // Names that do not parse as a number, such as "notes.txt", yield -1 instead of throwing.
        return try {
            var logFileName = logFile.name
            if (logFileName.endsWith(".txt")) {
                logFileName = logFileName.replace(".txt", "")
            }
            logFileName.toLong()
        } catch (e: Exception) {
            DEFAULT_LOG_FILE_TIMESTAMP
        }
    }

    @JvmStatic
    fun getLatestLogFile(logDirectory: File?): File? = logDirectory?.run {
        listFiles()?.takeIf { it.isNotEmpty() }?.toMutableList()?.apply { FileUtils.sortFiles(this) }?.run {
            // The last entry after sorting is the candidate; the inline lambda's return exits
            // getLatestLogFile directly.
            if (isLogFileFromToday(get(size - 1))) {
                // The last log file in the list is the latest log file
                return get(size - 1)
            }
            // if the last log file in the list is not from today, create a new log file
        }
        // Reached when the directory is empty, unreadable, or its newest file is not from today.
        createLogFile(logDirectory)
    }

    @JvmStatic
    fun isLogFileFromToday(logFile: File?): Boolean = logFile?.let {
        // A timestamp of -1 from an unparseable name is never today, so such files are not reused.
        DateUtils.isToday(parseLogFileTimestamp(it))
    }.orFalse()

    private const val LOG_FILE_SIZE_LIMIT = 5000L
    private const val LOGDIRECTORY_SIZE_IN_KB = 20000L
    private const val DEFAULT_LOG_FILE_TIMESTAMP: Long = -1
}
