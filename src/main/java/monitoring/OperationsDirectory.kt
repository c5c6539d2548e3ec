/*
 * Models the sr-monitoring folder under a parent span directory, with one SessionDirectory per
 * session id inside it. The session id taken at construction marks the current span and keeps it
 * out of the old spans. The nested factory holds a mutable id and builds a new directory from it
 * on each invoke, so setSessionId must be called first.
 */
package monitoring

import android.content.Context
import app.platform.Logger
import app.extensions.getOrFallback
import app.extensions.toFilePair
import app.storage.ChildDirectory
import app.storage.DirectoryFactory
import app.storage.SpanDirectory
import java.io.File

class OperationsDirectory(
    private val currentSessionId: String?,
    parent: SpanDirectory,
) : ChildDirectory(parent, "sr-monitoring") {

    override fun getCurrentSpanDirectory(): SessionDirectory? =
        currentSessionId?.let { SessionDirectory(it, this) }

    /**
     * With a null currentSessionId every subdirectory counts as old; a failure while listing
     * yields an empty list.
     */
    override fun getOldSpanDirectories(): List<SpanDirectory> = kotlin.runCatching {
        listFiles { file -> file.isOldSpanDirectory() }
            ?.map { file -> SessionDirectory(file.name, this) }
            .orEmpty()
    }.getOrFallback(
        emptyList(),
        "[Monitoring] Error retrieving monitoring old spans directories",
        tag = "IBG-SR"
    )

    override fun getSpans(): List<SpanDirectory> = super.getSpans().map { SessionDirectory(it.name, this) }

    private fun File.isOldSpanDirectory() = isDirectory && name != currentSessionId

    internal class OperationsDirectoryFactory(
        private val contextGetter: () -> Context?,
        private val rootDirGetter: (Context) -> File?,
    ) : DirectoryFactory<OperationsDirectory> {
        private var sessionId: String? = null

        override fun setSessionId(sessionId: String?) {
            this.sessionId = sessionId
        }

        /**
         * Returns null when no context or no root directory is available.
         */
        override fun invoke(): OperationsDirectory? =
            contextGetter()?.let { rootDirGetter(it)?.toFilePair() }
                ?.let { OperationsDirectory(sessionId, it) }
    }
}
