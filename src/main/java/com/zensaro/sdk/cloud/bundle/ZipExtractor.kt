/*
 * Unpacks a zip archive into a target directory and reports success as a Boolean. extract opens
 * the archive and sends every entry through extractEntry, which either creates a directory or
 * streams the file contents to disk. Each path first passes resolveEntry, whose check aborts
 * extraction with an exception that extract turns into false.
 */
package com.zensaro.sdk.cloud.bundle

import com.syrerex.sdk.cloud.di.SdkSingleton
import com.syrerex.sdk.cloud.util.Logr
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

@SdkSingleton
class ZipExtractor {

    fun extract(
        archive: File,
        targetDirectory: File,
    ): Boolean {
        return try {
            // The target is created up front; if this fails, the later writes fail and surface
            // through the catch below.
            targetDirectory.mkdirs()
            ZipFile(archive).use { zip ->
                extractAll(zip, targetDirectory)
            }
            true
        } catch (e: Exception) {
            // Any failure, including an entry rejected by resolveEntry, is logged and mapped to
            // false, and files written for earlier entries stay on disk.
            Logr.logErrorThrowable(TAG, e, "Could not extract $archive -> $targetDirectory")
            false
        }
    }

    private fun extractAll(
        zipFile: ZipFile,
        targetDirectory: File,
    ) {
        for (zipEntry in zipFile.entries().asSequence()) {
            extractEntry(zipEntry, zipFile, targetDirectory)
        }
    }

    private fun extractEntry(
        zipEntry: ZipEntry,
        zipFile: ZipFile,
        targetDirectory: File,
    ) {
        // Directory entries only create the folder, while file entries get their parent folders
        // created in writeEntry, so archives need not list directories before their files.
        if (zipEntry.isDirectory) {
            resolveEntry(targetDirectory, zipEntry.name).mkdirs()
        } else {
            writeEntry(zipFile.getInputStream(zipEntry), zipEntry.name, targetDirectory)
        }
    }

    private fun writeEntry(
        input: InputStream,
        entryName: String,
        targetDirectory: File,
    ) {
        // Wrapping everything in use closes the entry stream even when resolveEntry throws before
        // any output is opened.
        input.use {
            val outFile = resolveEntry(targetDirectory, entryName)
            outFile.parentFile.mkdirs()
            outFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
    }

    /**
     * Resolves [entryName] below [targetDirectory], rejecting entries that would escape it.
     */
    private fun resolveEntry(
        targetDirectory: File,
        entryName: String,
    ): File {
        val file = targetDirectory.resolve(entryName)
        val root = targetDirectory.canonicalFile
        val canonical = file.canonicalFile
        // Appending the separator stops a sibling such as /t2 from passing as inside /t. For root
        // /t, the entry ../x canonicalizes to /x and is rejected.
        if (canonical != root && !canonical.path.startsWith(root.path + File.separator)) {
            throw IOException("Entry outside target directory: $entryName")
        }
        // The uncanonicalized path is returned; the canonical form only serves the check above.
        return file
    }

    private companion object {
        private const val TAG = "ZipExtractor"
    }
}
