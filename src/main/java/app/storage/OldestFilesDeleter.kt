package app.storage

import app.extensions.deleteFile
import app.extensions.logDebug
import app.extensions.logFailure
import app.extensions.toLogMessage
import java.io.File

/**
 * Deletes the oldest files if they exceeded the limit.
 * @property limit If the number of the files in the directory is less than this value,
 * no file is going to be deleted
 */
class OldestFilesDeleter(private val limit: Int) : TraceSessionRepository<SpanDirectory, Unit> {
    override fun invoke(input: SpanDirectory) {
        runCatching {
            logDebug("[File Op] Deleting oldest files on limit $limit in parent directory $input")
            // Sorted oldest first, so the lowest indexes are deleted. A null listing counts as no
            // files.
            val existingFiles = input.listFiles()?.sortedWith(LastModifiedComparator()).orEmpty()
            // Files beyond the limit, e.g. 7 files with limit 5 gives 2 deletions.
            val untilIndex = existingFiles.size.minus(limit)
            // Returns from invoke; at exactly the limit the loop below simply runs zero times.
            if (untilIndex < 0) return
            // If one deletion throws, the remaining files are kept and the failure is logged.
            for (index in 0 until untilIndex) {
                existingFiles[index].deleteFile()
            }
        }.logFailure("[File Op] Error while deleting oldest files on limit.".toLogMessage())
    }

    private class LastModifiedComparator : Comparator<File> {
        override fun compare(file1: File, file2: File): Int =
            file1.lastModified().compareTo(file2.lastModified())
    }
}
