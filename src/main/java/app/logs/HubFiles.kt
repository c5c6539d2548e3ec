package app.logs

import app.extensions.deleteFile
import app.extensions.logFailure
import app.storage.SpanDirectory
import app.storage.TraceSessionRepository
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Provides utility methods for operating directly on the file system without caring about the
 * hub / store layout.
 */
internal abstract class HubFiles {


    internal companion object {

        fun getOldestBatchRemover() = oldestBatchRemover

        /**
         * A single shared operation instance, returned on every call.
         */
        private val oldestBatchRemover = TraceSessionRepository<SpanDirectory, Unit> { deleteOldestBatch(it) }

        @JvmStatic
        private fun deleteOldestBatch(directory: SpanDirectory) {
            runCatching {
                // Deletes the last file in comparator order. An empty or unlistable directory
                // deletes nothing.
                directory.listFiles()?.sortedWith(OldestFileComparator())?.lastOrNull()?.deleteFile()
            }.logFailure("[File Op] Failed to deleted oldest batch file (Hub Op).")
        }

        /**
         * Writes the JSON of [log] to [stream] followed by a line feed.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeLog(stream: FileOutputStream, log: JsonProvider) {
            // A null JSON value writes nothing, not even the line feed.
            log.toJson()?.toString()?.toByteArray(Charsets.UTF_8)?.let {
                stream.write(it)
                stream.write(10) // line feed
            }
        }

    }

    /**
     * Orders files from the most recently modified to the least recently modified.
     */
    internal class OldestFileComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            // The arguments are reversed to get descending order. Missing files report 0 and sort
            // last. sortedWith is stable, so ties keep listing order.
            return compareValues(o2.lastModified(), o1.lastModified())
        }
    }


}
