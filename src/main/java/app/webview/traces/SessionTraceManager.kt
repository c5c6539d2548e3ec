/*
 * Keeps one event router per trace id, feeds incoming trace events to them, and turns finished
 * sessions into cache models that go to the trace recorder with the trace's timestamp. Every
 * public entry first checks the WebView tracing flag and drops all sessions when it is off.
 */
package app.webview.traces

import app.webview.Configurations
import app.webview.cache.WebViewCacheModel
import app.webview.cache.WebViewTrace
import events.TraceEvent
import mapping.Converter
import app.di.Provider

internal class SessionTraceManager(
    private val configurations: Configurations,
    private val handler: TraceRecorder,
    private val modelWrapperProvider: Provider,
    private val mapper: Converter<WebViewTrace, WebViewCacheModel?>,
    private val traces: MutableMap<Long, EventFlowRouter>,
) : TraceSessionRepository {
    override fun onEvent(
        traceId: Long,
        event: TraceEvent,
    ) {
        // only event types below 5 are handled
        if (!checkEnabledAndClear() || event.type() >= 5) {
            return
        }
        // Finishing removes the session, so a final event is never routed afterwards because its
        // router is already gone.
        finishIfFinal(event, traceId)
        ignoreEvent(event, traceId)
        routeEventToSession(traces, traceId, event)
    }

    override fun flushAll(traceId: Long) {
        // Filtering copies the ids into a list first, so the removals in finishTrace never change
        // the map while it is being iterated. Sessions without a trace stay in the map.
        if (!checkEnabledAndClear()) return
        // only sessions whose router yields a trace are finished
        traces.entries
            .filter { (_, flow) -> flow.getTrace() != null }
            .map { (sessionId, _) -> sessionId }
            .forEach { finishTrace(traces, it) }
    }

    /**
     * Re-enabling tracing therefore starts with no routers.
     */
    private fun checkEnabledAndClear(): Boolean {
        val enabled = configurations.isWebViewTracingEnabled
        if (!enabled) traces.clear()
        return enabled
    }

    /**
     * A null isTracked counts as untracked.
     */
    private fun shouldRecord(trace: WebViewTrace): Boolean = configurations.isTracingEnabled || trace.isTracked == true

    private fun finishIfFinal(
        event: TraceEvent,
        traceId: Long,
    ) {
        if (event.isFinal()) finishTrace(traces, traceId)
    }

    private fun finishTrace(
        map: MutableMap<Long, EventFlowRouter>,
        sessionId: Long,
    ) {
        map[sessionId]?.getTrace()?.takeIf(::shouldRecord)?.let(::toTraceRecord)?.let(::sendToHandler)
        // The session is removed even when the trace is null, rejected by shouldRecord, or
        // converts to null.
        map.remove(sessionId)
    }

    private fun sendToHandler(record: Pair<WebViewCacheModel, Long>) {
        handler.recordWebViewTrace(
            record.first,
            record.second,
        )
    }

    /**
     * A null model from the mapper means nothing is recorded.
     */
    private fun toTraceRecord(trace: WebViewTrace): Pair<WebViewCacheModel, Long>? {
        val model = mapper.convert(trace)
        return model?.let { Pair(it, trace.timestamp) }
    }

    private fun routeEventToSession(
        map: Map<Long, EventFlowRouter>,
        traceId: Long,
        event: TraceEvent,
    ) {
        // The routed result re-enters `onEvent` and passes the same checks. This stops when there
        // is no router, no result, the event just routed, or a type of 5 or more.
        map[traceId]?.routeEvent(event)?.takeIf { it != event }?.let {
            onEvent(traceId, it)
        }
    }

    private fun ignoreEvent(
        event: TraceEvent,
        traceId: Long,
    ) {
    }
}
