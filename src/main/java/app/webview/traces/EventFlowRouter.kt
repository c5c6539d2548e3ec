/*
 * Wraps an EventFlow: routeEvent emits each event into it and returns the flow's latest value,
 * while getTrace returns null.
 */
package app.webview.traces

import app.webview.cache.WebViewTrace
import eventflow.EventFlow
import events.TraceEvent

internal class EventFlowRouter(
    private val flows: EventFlow,
    private val vitalsFlow: EventFlow,
) {
    fun getTrace(): WebViewTrace? {
        return null
    }

    fun routeEvent(event: TraceEvent): TraceEvent? {
        flows.emit(event)
        return flows.latest()
    }
}
