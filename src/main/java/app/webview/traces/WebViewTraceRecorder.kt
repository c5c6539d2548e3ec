/*
 * Saves one web view trace for a ui trace, updates the session's span counters, and trims stored
 * traces per session and overall. clearCache wipes both the trace store and the metadata.
 */
package app.webview.traces

import app.webview.Configurations
import app.webview.cache.WebViewCacheModel
import logging.Logger
import metadata.AgentState

class WebViewTraceRecorder internal constructor(
    private val webViewsCacheHandler: WebViewTraceStore,
    private val metaDataCacheHandler: AgentState,
    private val configurations: Configurations,
    private val logger: Logger,
) : TraceRecorder {
    override fun recordWebViewTrace(
        model: WebViewCacheModel,
        uiTraceId: Long,
    ) {
        if (!configurations.isWebViewTracingEnabled) {
            return
        }

        // The session id is needed for the span counters below, so when no session is found the
        // insert is skipped entirely.
        val sessionId =
            webViewsCacheHandler.getSessionIdByUiTraceId(uiTraceId)
                ?: run {
                    logger.debug("No sessions found, skipping saving WebView trace")
                    return
                }

        val inserted = webViewsCacheHandler.insertTrace(model, uiTraceId)
        if (inserted == INSERT_FAILED_ROW_ID) return

        metaDataCacheHandler.addSpans(sessionId, 1)

        // countTracesBySession deletes this session's traces beyond maxWebViewSpans and returns
        // how many were removed. deleteOldTraces then caps the whole table at maxWebViewTraces,
        // but only the per-session count is reported as dropped.
        val droppedTraces = webViewsCacheHandler.countTracesBySession(sessionId, configurations.maxWebViewSpans)
        webViewsCacheHandler.deleteOldTraces(configurations.maxWebViewTraces)

        if (droppedTraces > 0) {
            metaDataCacheHandler.addDroppedSpans(sessionId, droppedTraces)
            logger.info("Web Views spans dropped count: $droppedTraces")
        }
    }

    override fun clearCache() {
        webViewsCacheHandler.clearAll()
        metaDataCacheHandler.clearCache()
    }

    companion object {
        private const val INSERT_FAILED_ROW_ID = -1L
    }
}
