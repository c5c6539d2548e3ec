/*
 * A trace listener that, when scheduled, asks the repository to flush all its sessions for this
 * task's trace id.
 */
package app.webview.traces

import functional.Transformer
import java.util.concurrent.Executor
import calnovel.JavaScriptInterface
import webviewutils.SizeEventResolver
import webviewutils.UrlSanitizer

internal class UiTraceCleanupTask(
    private val traceId: Long,
    private val repository: TraceSessionRepository,
    private val sizeEventResolver: SizeEventResolver,
    private val javaScriptInterface: JavaScriptInterface,
    private val vitalsListenerFactory: Transformer,
    private val webViewExecutor: Executor,
    private val mainThreadExecutor: Executor,
    private val urlSanitizer: UrlSanitizer,
) : TraceListener {
    override fun schedule() {
        // The flush is handed to webViewExecutor rather than run on the calling thread.
        webViewExecutor.execute {
            repository.flushAll(traceId)
        }
    }
}
