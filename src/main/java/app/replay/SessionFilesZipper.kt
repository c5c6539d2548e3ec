/*
 * Packs the loose screenshot files of a session directory into one zip archive, then removes the
 * screenshot directory. invoke filters the directory listing and calls zipFiles, which opens a
 * single ZipOutputStream through createZipOutputStream. createZipOutputStream makes any missing
 * parent directories and the target file. addFileToZip then writes each file as an entry named by
 * its bare file name.
 */
package app.replay

import app.storage.TraceSessionRepository
import app.extensions.copyTo
import app.extensions.createDirectories
import app.extensions.createFile
import app.extensions.existsOrNull
import com.instabug.library.sessionreplay.monitoring.FileMissingException
import com.instabug.library.sessionreplay.monitoring.ScreenshotsZippingException
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal class SessionFilesZipper : TraceSessionRepository<SessionDirectory, Unit> {
    /**
     * Zips only regular files directly inside the screenshot directory. A missing, unlistable or
     * empty directory leaves no zip and deletes nothing. Failures are rethrown wrapped in
     * ScreenshotsZippingException.
     */
    override fun invoke(input: SessionDirectory) {
        runCatching {
            input.screenshotsDirectory.listFiles()
                ?.filterNot { it.isDirectory }
                ?.takeIf { it.isNotEmpty() }
                ?.let { files ->
                    zipFiles(input.compressedScreenshotsFile, files)
                    // Runs only after zipFiles returns without throwing, so a failed zip leaves
                    // the screenshots in place.
                    input.screenshotsDirectory.deleteRecursively()
                }
        }.onFailure { throwable ->
            throw ScreenshotsZippingException(throwable)
        }
    }

    private fun createZipOutputStream(file: File): ZipOutputStream {
        file.apply {
            parentFile?.let { parent ->
                if (!parent.exists()) {
                    parent.createDirectories()
                }
            }
            if (!exists()) {
                createFile()
            }
        }
        val parentFile = file.existsOrNull() ?: throw FileMissingException(file.toString())
        // FileOutputStream without append truncates any existing zip, so a second run replaces the
        // archive rather than extending it.
        return ZipOutputStream(FileOutputStream(parentFile))
    }

    private fun zipFiles(file: File, files: List<File>) {
        createZipOutputStream(file).use { zipOutputStream ->
            files.forEach { file -> addFileToZip(zipOutputStream, file) }
        }
    }

    private fun addFileToZip(zipOutputStream: ZipOutputStream, file: File) {
        val inputStream = file.inputStream()
        // Entries use only the file name, which is unique here because every file comes from one
        // directory listing.
        val zipEntry = ZipEntry(file.name)
        zipOutputStream.putNextEntry(zipEntry)
        inputStream.use {
            zipOutputStream.copyTo(it)
        }
    }
}
