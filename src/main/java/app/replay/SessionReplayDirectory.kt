/*
 * Resolves a session-replay folder under a base directory derived from the context, and runs work
 * against it or against the current span subfolder on the executor named SR-dir-exec. Every read
 * and write of currentSpanId happens inside tasks submitted to that executor. Most calls return
 * futures, but getDirectory and currentSpan block until their task finishes and give null on
 * failure.
 */
package app.replay

import android.content.Context
import app.executor.OrderedExecutor
import app.extensions.prefixedMessage
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import app.storage.TraceSessionRepository
import java.io.File
import java.util.concurrent.Future

internal class SessionReplayDirectory(
    private val executor: OrderedExecutor,
    private val ctxGetter: () -> Context?,
    private val baseDirectoryGetter: (Context) -> File?,
) : ReplayUploader {

    /**
     * Name of the span folder being recorded; null means span operations yield null and listing
     * excludes nothing.
     */
    private var currentSpanId: String? = null

    override fun <T> submitDirectoryOperation(operation: TraceSessionRepository<File, T>): Future<T?> = executor.submit(
        "SR-dir-exec"
    ) { directoryOf(operation) }

    override fun getDirectory(): File? =
        executor.submit("SR-dir-exec") {
            // Failures are reported and logged, then turned into a null result.
            runCatching {
                getSessionReplayDirectory()
            }.onFailure {
                val message = prefixedMessage(
                    "Failure while retrieving files dir",
                    it,
                )
                ErrorReporter.report(it, message)
                Logger.error("IBG-SR", message, it)
            }.getOrNull()
        }.get()

    /**
     * The operation runs only when both a span ID and a base directory exist; otherwise the future
     * yields null without invoking it.
     */
    fun <T> submitCurrentSpanOperation(operation: TraceSessionRepository<SessionDirectory, T>): Future<T?> = executor.submit(
        "SR-dir-exec"
    ) { currentSpanOf(operation) }

    fun <T> submitSpanListOperation(operation: TraceSessionRepository<List<SessionDirectory>, T>): Future<T> = executor.submit(
        "SR-dir-exec"
    ) { listSpans(operation) }

    val currentSpan: SessionDirectory?
        get() = executor.submit("SR-dir-exec") {
            runCatching {
                resolveCurrentSpan()
            }.onFailure {
                val message = prefixedMessage(
                    "Failure while retrieving current dir",
                    it,
                )
                ErrorReporter.report(it, message)
                Logger.error("IBG-SR", message, it)
            }.getOrNull()
        }.get()

    /**
     * The ID change is queued, not applied when this returns; errors are reported instead of
     * thrown.
     */
    fun setCurrentSpanIdAsync(spanId: String?) {
        executor.execute("SR-dir-exec") {
            runCatching {
                setCurrentSpanId(spanId)
            }.onFailure {
                val message = prefixedMessage(
                    "Failure while setting current span ID",
                    it,
                )
                ErrorReporter.report(it, message)
                Logger.error("IBG-SR", message, it)
            }
        }
    }

    // Every span directory except the one currently being recorded
    private fun <T> listSpans(operation: TraceSessionRepository<List<SessionDirectory>, T>): T =
        getSessionReplayDirectory()
            ?.let { dir ->
                dir.listFiles { file ->
                    file.name != currentSpanId
                }?.map { file ->
                    SessionDirectory(file.name, dir)
                }
            }
            .let {
                // A missing base directory or a null from listFiles still invokes the operation,
                // with an empty list.
                operation.invoke(it ?: emptyList<SessionDirectory>())
            }

    private fun <T> directoryOf(operation: TraceSessionRepository<File, T>): T? =
        getSessionReplayDirectory()?.let { operation.invoke(it) }

    private fun <T> currentSpanOf(operation: TraceSessionRepository<SessionDirectory, T>): T? = resolveCurrentSpan()?.let {
        operation.invoke(it)
    }

    /**
     * Null when no context is available or the base getter returns null; for example, base
     * /data/files gives /data/files/session-replay, without creating it.
     */
    private fun getSessionReplayDirectory(): File? =
        ctxGetter.invoke()?.let { context -> baseDirectoryGetter.invoke(context) }?.let { dir ->
            File(dir, "session-replay")
        }

    /**
     * Builds the span handle from the ID and the session-replay folder, giving null if either is
     * missing.
     */
    private fun resolveCurrentSpan(): SessionDirectory? =
        currentSpanId?.let { id ->
            getSessionReplayDirectory()?.let { dir ->
                SessionDirectory(id, dir)
            }
        }

    private fun setCurrentSpanId(id: String?) {
        currentSpanId = id
    }
}
