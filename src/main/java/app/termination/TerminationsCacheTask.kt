package app.termination

import android.content.Context
import app.fileio.CacheConfigurations
import app.fileio.CacheOperation
import app.fileio.CacheTask
import app.fileio.readJsonFile
import app.fileio.writeTextSilently
import app.locator.ServiceLocator
import app.termination.files.TerminationFiles
import app.utils.FeatureSupport
import java.io.File
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONObject

/**
 * Base [CacheTask] that periodically caches a snapshot of the current app state so that
 * terminations can be detected later on.
 */
internal abstract class TerminationsCacheTask(
    private val configurations: CacheConfigurations
) : CacheTask(
    configurations.executor
) {

    object Factory {
        fun create(
            ctxGetter: () -> Context? = ServiceLocator::appCtx,
            savingDirectoryGetter: () -> File? = ServiceLocator.getFileCacheDirectory()::fileDirectory,
            scheduler: ScheduledExecutorService = ServiceLocator.getScheduledExecutor()
        ): CacheOperation {
            val configurations = CacheConfigurations(ctxGetter, savingDirectoryGetter, scheduler)
            // The subclass is picked by platform version, and only the pre-R task takes the
            // network policy.
            return if (FeatureSupport.isPostAndroidR) {
                PostAndroidRTerminationsCacheTask(configurations)
            } else {
                PreAndroidRTerminationsCacheTask(configurations, ServiceLocator.getNetworkPolicy())
            }
        }
    }

    companion object {
        private const val INTERVAL_BETWEEN_CACHES = 2L
    }

    final override fun getId(): Int = 2

    final override fun getInterval(): Long = INTERVAL_BETWEEN_CACHES

    final override fun execute() {
        // An interrupted worker skips this cycle and writes nothing.
        if (Thread.currentThread().isInterrupted) return

        saveSnapshot(this::getSnapshot)
    }

    /**
     * Order matters. The current file is renamed to old, a new snapshot is built from the old one,
     * and then the old file is deleted.
     */
    protected fun saveSnapshot(snapshotGetter: (Context, snapshot: JSONObject?) -> TerminationSnapshot) {
        // Without a directory, no file is renamed, written or deleted.
        val fileDirectory = configurations.fileDirectory ?: return

        // The last cached snapshot is handed over before a new one gets written.
        TerminationFiles.getCurrentSnapshotFile(fileDirectory).takeIf { it.exists() }
            ?.let { TerminationFiles.renameToOldSnapshot(it) }

        configurations.context?.let { context ->
            if (!fileDirectory.exists()) fileDirectory.mkdirs()

            // This reads the file renamed just above, so each snapshot builds on the last one.
            val previousSnapshot = TerminationFiles.getOldSnapshotFile(fileDirectory)
                ?.takeIf { it.exists() }
                ?.readJsonFile()

            TerminationFiles.getCurrentSnapshotFile(fileDirectory).writeTextSilently(
                text = snapshotGetter(context, previousSnapshot).toJson().toString()
            )
        }

        // Deleting after the write leaves only the current snapshot on disk.
        TerminationFiles.getOldSnapshotFile(fileDirectory)?.takeIf { it.exists() }?.delete()
    }

    /**
     * Returns the snapshot of the current app state.
     *
     * @param context is needed to retrieve the system and device state.
     * @param previousSnapshot the previously cached snapshot, if any.
     */
    abstract fun getSnapshot(context: Context, previousSnapshot: JSONObject?): TerminationSnapshot
}
