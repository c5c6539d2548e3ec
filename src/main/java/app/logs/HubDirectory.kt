/*
 * Models the data-hub folder under a parent SpanDirectory, where the current launch id maps to a
 * LaunchDirectory and every other subfolder counts as an older launch. The nested factory builds
 * it from a context and a root folder, using whatever launch id was set last.
 */
package app.logs

import android.content.Context
import app.extensions.getOrFallback
import app.extensions.toFilePair
import app.storage.ChildDirectory
import app.storage.DirectoryFactory
import app.storage.SpanDirectory
import java.io.File

/**
 * Represents the "data-hub" directory, extends [ChildDirectory] allowing structural layout
 * of the directory. Holds one directory per launch.
 */
internal class HubDirectory(
    parent: SpanDirectory,
    private val launchId: String?
) : ChildDirectory(parent, "data-hub") {

    override fun getLaunchDirectory(): LaunchDirectory? {
        // With no launch id there is no current launch, and isOtherLaunch then treats every
        // subdirectory as an older launch.
        val launchId = launchId ?: return null
        return LaunchDirectory(this, launchId)
    }

    override fun listLaunchDirectories(): List<LaunchDirectory> = runCatching {
        listFiles(::isOtherLaunch)
            ?.map { LaunchDirectory(this, it.name) }
            ?: emptyList()
    }.getOrFallback(emptyList(), "Error while getting hub old directories.")

    private fun isOtherLaunch(file: File): Boolean {
        return file.isDirectory && file.name != launchId
    }

    internal class HubDirectoryFactory(
        private val ctxGetter: () -> Context?,
        private val rootDirGetter: (Context) -> File?
    ) : DirectoryFactory {
        private var launchId: String? = null

        override fun setLaunchId(launchId: String) {
            this.launchId = launchId
        }

        /**
         * Returns null when the context getter or the root folder getter yields null.
         */
        override fun invoke(): HubDirectory? = ctxGetter()
            ?.let { rootDirGetter(it) }?.toFilePair()
            ?.let { HubDirectory(it, launchId) }

    }
}
