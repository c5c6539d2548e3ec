package app.storage

import java.io.File

/** Finds files in a cache directory. */
class CrashAttachmentHelper {
    /** The file changed last, or null in an empty or missing directory. */
    fun latestFile(directory: File): File? = directory.listFiles()?.filter { it.isFile }?.maxByOrNull { it.lastModified() }
}
