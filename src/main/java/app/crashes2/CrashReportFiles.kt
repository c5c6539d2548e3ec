/*
 * Builds paths for crash report files in a crash-reports folder under the app files directory, and
 * copies an incident's screenshot into a saving directory.
 */
package app.crashes2

import android.content.Context
import app.feedback.AttachmentsHelper
import app.platform.FileUtils
import app.storage.DiskUtils
import java.io.File

object CrashReportFiles {

    /**
     * Failures during creation are swallowed by runCatching, and an existing .nomedia file is left
     * as it is.
     */
    private fun ensureNoMediaFile(file: File) {
        runCatching {
            File(file, ".nomedia")
                .takeIf { notExists -> !notExists.exists() }
                ?.createNewFile()
        }
    }

    @JvmStatic
    fun getCrashReportsDir(ctx: Context): File {
        // Each call creates the folder if it is absent and then makes sure the .nomedia marker
        // exists.
        return File(DiskUtils.getFilesDirectory(ctx), "crash-reports")
            .apply { if (!exists()) mkdirs() }
            .also { ensureNoMediaFile(it) }
    }

    @JvmStatic
    fun createReportFile(ctx: Context, prefix: String, incidentId: String): File {
        // Only builds the path: for example, prefix anr and id 42 give anr_42, and no file is
        // created.
        return File(getCrashReportsDir(ctx), "${prefix}_${incidentId}")
    }

    @JvmStatic
    fun createTimestampedFile(savingDir: File, prefix: String): File {
        return File(savingDir, "${prefix}_${System.currentTimeMillis()}.txt")
    }

    @JvmStatic
    fun buildAttachments(
        ctx: Context,
        incidentId: String,
        savingDir: File,
        screenshotsDir: File
    ): Pair<Any?, Any?> {
        val attachments = AttachmentsHelper.getScreenshotAttachment(ctx, incidentId, screenshotsDir)
        val screenshot = attachments.getUri()?.path
        val savingDirPath = "${savingDir.absolutePath}/"
        // The first element of the pair is the copy result, and the second is the attachment
        // metadata.
        val uri = FileUtils.copyToDirectory(ctx, screenshot, savingDirPath)

        return uri to attachments.getMetadata()
    }
}
