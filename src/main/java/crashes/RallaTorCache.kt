/*
 * Stores crash JSON objects as files inside a RallaTorDirectory, one file per id, where save uses
 * the timestamp as the id. The directory comes from the factory on first use and is cached after
 * that. Every public method runs its work through the given RunStrategy: perform for side effects
 * and execute for returned values. Reads and deletes go through existsOrNull on the cached
 * directory. Only save creates the directory on disk when exists() is false.
 */
package crashes

import app.extensions.createDirectories
import app.extensions.deleteFileRecursively
import app.extensions.existsOrNull
import app.crash.ops.RunStrategy
import org.json.JSONObject
import app.storage.CrashAttachmentHelper
import app.storage.FileContentReader
import app.storage.FileDeleter
import app.storage.FileSelector
import app.storage.JsonFileWriter
import app.storage.JsonObjectHolder
import app.storage.NewFileCreator
import app.storage.OldestFilesDeleter
import app.storage.OperationChain
import app.storage.SpanDirectory

internal class RallaTorCache(private val directoryFactory: RallaTorDirectory.DirectoryFactory) : FeatureRequestCache {

    /**
     * Stays null until the factory returns a directory. A null result is not stored, so the
     * factory is asked again on the next call.
     */
    private var directory: RallaTorDirectory? = null

    private fun getOrCreateDirectory(): RallaTorDirectory? {
        if (directory == null) {
            directory = directoryFactory.invoke()
        }
        return directory
    }

    private fun existingDirectory(): RallaTorDirectory? = getOrCreateDirectory()?.existsOrNull()

    // Resolves the file for [id] inside the cached directory, ignoring the directory it is given.
    private fun fileProvider(id: String) = FileSelector { existingDirectory()?.fileFor(id) }

    override fun remove(id: String, execMode: RunStrategy) {
        execMode.perform {
            existingDirectory()?.let { FileDeleter(fileProvider(id))(it) }
        }
    }

    override fun clear(execMode: RunStrategy) {
        execMode.perform {
            // getOrThrow rethrows a failed recursive delete inside the RunStrategy instead of
            // ignoring it.
            existingDirectory()?.let { it.deleteFileRecursively().getOrThrow() }
        }
    }

    override fun getMostRecent(execMode: RunStrategy): Pair<String, JSONObject>? = execMode.execute {
        existingDirectory()?.let { directory ->
            CrashAttachmentHelper().latestFile(directory)?.let { file ->
                FileContentReader(FileSelector { file }, JsonObjectHolder()).read(directory)?.let {
                    // The key is the file name without ".txt", which is the same timestamp string
                    // that save used as the id.
                    file.nameWithoutExtension to it
                }
            }
        }
    }

    override fun save(timestamp: Long, crashJson: JSONObject, execMode: RunStrategy) {
        execMode.perform {
            getOrCreateDirectory()?.let {
                // The directory must exist before NewFileCreator makes the file inside it.
                if (!it.exists()) {
                    it.createDirectories()
                }
                val fileProvider = fileProvider(timestamp.toString())
                // The file is created and then the JSON is written into it. Both steps resolve the
                // same file through one fileProvider.
                OperationChain(NewFileCreator(fileProvider)).then(JsonFileWriter(fileProvider, crashJson)).execute(it)
            }
        }
    }

    override fun getAll(execMode: RunStrategy): List<String> = execMode.execute {
        // Gives ids in the form that getByKey and remove accept. It returns an empty list when
        // there is no directory or when listFiles returns null.
        existingDirectory()?.listFiles()?.map { it.nameWithoutExtension } ?: emptyList()
    }

    override fun removeById(id: Int, execMode: RunStrategy) {
        execMode.perform {
            existingDirectory()?.let { OldestFilesDeleter(id)(it) }
        }
    }

    override fun getByKey(id: String, execMode: RunStrategy): JSONObject? = execMode.execute {
        existingDirectory()?.let { FileContentReader(fileProvider(id), JsonObjectHolder()).read(it) }
    }
}
