package com.zensaro.sdk.cloud.logging

import com.zensaro.sdk.cloud.util.Logr.Level
import com.zensaro.sdk.cloud.util.Logr.Output

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

import shared.util.common.extensions.listFilesOrEmpty
import shared.util.common.extensions.scheduleTask

/*
 * Implementation of Logr.Output that is used when you want plain text log output to a local file.
 *
 * Internal implementation details:
 *
 * When constructing an instance of LogFileOutput you need to pass in a directory (File object) into
 * which we will write log files. LogFileOutput uses a simple strategy to roll log files: clients
 * must use a maximum file size, and LogFileOutput rolls to a new file after the current file
 * exceeds the maximum size.
 */
internal val logCharset = Charsets.UTF_8

class LogFileOutput(
    private val scheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor()),
    private val baseDir: File,
    private val maxFileSize: Long,
    private val minLogLevel: Level = Level.INFO,
    private val onFileRolled: (File) -> Unit)
        : Output {

    private var currentFile: File? = null
    /**
     * SimpleDateFormat is used only inside scheduled tasks; the default single-thread scheduler
     * runs them one at a time.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).apply {
        timeZone = TimeZone.getDefault()
    }

    override fun write(level: Level, tag: String, msg: String) {
        scheduler.scheduleTask {
            // The level filter runs on the scheduler thread, after the task has been queued.
            if (level.priority < minLogLevel.priority) return@scheduleTask
            baseDir.apply { if (!exists()) mkdirs() }
            if (!baseDir.isDirectory) return@scheduleTask  // sanity
            // Rolls only once the file already exceeds maxFileSize, so a file can pass the limit
            // by one line. With a 1000-byte limit, a 990-byte file still takes a 50-byte line.
            val file = currentFile?.takeUnless { it.length() > maxFileSize } ?: createNewLogFile()
            currentFile = file
            val dateStr = dateFormat.format(Date())
            val line = "$dateStr\t${level.text}\t$tag\t$msg\n"
            file.appendText(line, logCharset)
        }
    }

    private fun createNewLogFile(): File {
        baseDir.apply { if (!exists()) mkdirs() }
        // Every file in baseDir goes to onFileRolled, including the one just filled and, on the
        // first write, files left from earlier runs.
        if (baseDir.isDirectory) baseDir.listFilesOrEmpty().forEach { onFileRolled(it) }
        // createTempFile picks a unique "output…log" name, so a new file never overwrites an older
        // one.
        return File.createTempFile("output", ".log", baseDir)
    }
}
