/*
 * Builds a VitalsEventPublisher for a given id, sharing one repository and one executor across all
 * publishers.
 */
package app.webview.traces

import functional.Transformer
import java.util.concurrent.Executor

internal class VitalsListenerFactory(
    private val repository: TraceSessionRepository,
    private val executor: Executor,
) : Transformer {
    /**
     * The input must be a Number or the cast throws; an Int 42 becomes the publisher's trace id
     * 42L.
     */
    override fun apply(eventTimestamp: Any?): Any? = createListener((eventTimestamp as Number).toLong())

    fun createListener(eventTimestamp: Long): VitalsEventPublisher {
        return VitalsEventPublisher(
            traceId = eventTimestamp,
            repository = repository,
            executor = executor,
        )
    }
}
