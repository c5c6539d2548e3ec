/*
 * Writes one screenshot's bitmap into a file named after the screenshot, inside a session's
 * screenshots directory, and creates that directory first when it is absent. After writing, it
 * releases the screenshot, checks that the file exists, passes its path to
 * ErrorReporter.processFile and returns its length.
 */
package app.replay

import android.net.Uri
import instabug.bitmap.BitmapCompressor
import app.extensions.createDirectories
import app.extensions.deleteFile
import app.storage.TraceSessionRepository
import app.screenshot.state.ErrorReporter
import com.instabug.library.sessionreplay.monitoring.FileMissingException
import com.instabug.library.sessionreplay.monitoring.DirectoryMissingException
import com.instabug.library.sessionreplay.monitoring.ScreenshotStoringException
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import serializable.Screenshot

/**
 * Writes one screenshot into the session's screenshots directory and returns the file size in
 * bytes. Any failure is rethrown wrapped in ScreenshotStoringException.
 */
internal class ScreenshotFileWriter(
    private val screenshot: Screenshot,
    private val compressor: BitmapCompressor
) : TraceSessionRepository<SessionDirectory, Long> {

    override fun invoke(input: SessionDirectory): Long {
        val screenshotFile = File(input.screenshotsDirectory, screenshot.name)
        return runCatching {
            screenshotFile.parentFile?.let { screenshotDir ->
                if (!screenshotDir.exists()) {
                    screenshotDir.createDirectories()
                }
                // Checked again after createDirectories so that a directory that could not be made
                // stops the write before any stream is opened.
                if (!screenshotDir.exists()) {
                    throw DirectoryMissingException(screenshotDir.toString())
                }
            }
            // use closes the stream even when writeBitmap throws, so the handle is closed before
            // the outer getOrElse wraps the error.
            BufferedOutputStream(FileOutputStream(screenshotFile)).use {
                writeBitmap(it, screenshotFile)
            }
            // Reached only after the stream is written and closed; any earlier exception skips the
            // release.
            screenshot.release()

            if (!screenshotFile.exists()) {
                throw FileMissingException(screenshotFile.toString())
            }

            Uri.fromFile(screenshotFile).path?.let { ErrorReporter.processFile(it) }

            // A null bitmap writes nothing, so FileOutputStream leaves an empty file and this
            // returns 0.
            screenshotFile.length()
        }.getOrElse { throw ScreenshotStoringException(it) }
    }

    // A failed compression removes the partial file and rethrows.
    private fun writeBitmap(bufferedOutputStream: BufferedOutputStream, screenshotFile: File) = screenshot.bitmap?.let {
        runCatching {
            compressor.compress(it, bufferedOutputStream)
        }.onFailure {
            screenshotFile.deleteFile()
        }.getOrThrow()
    }
}
