/*
 * Resolves the on-disk layout of one replay session: a directory named after sessionId under the
 * given parent, holding plain and compressed logs and screenshots.
 */
package app.replay

import app.device.info.DirectoryProvider
import app.storage.SpanDirectory
import java.io.File

internal class SessionDirectory(
    val sessionId: String,
    private val parentDirectory: File
) : DirectoryProvider {

    /**
     * All paths derive from this one, and building them neither creates nor checks any file.
     */
    override fun getDirectory() = File(parentDirectory, sessionId)

    val compressedLogsFile
        get() = File(getDirectory(), "logs-cp.txt")

    val logsFile
        get() = File(getDirectory(), "logs.txt")

    val screenshotsDirectory
        get() = SpanDirectory(getDirectory(), "screenshots")

    val compressedScreenshotsFile: File
        get() = File(getDirectory(), "screenshots-cp.zip")
}
