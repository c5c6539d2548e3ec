/*
 * Posts each web vitals callback as a VitalsEvent to the repository for one fixed trace id, on the
 * given executor.
 */
package app.webview.traces

import events.VitalsEvent
import java.util.concurrent.Executor
import calnovel.VitalsListener

internal class VitalsEventPublisher(
    private val traceId: Long,
    private val repository: TraceSessionRepository,
    private val executor: Executor,
) : VitalsListener {
    override fun onCls(value: Double) = post(VitalsEvent("cls", value))

    /**
     * FID and LCP values are multiplied by 1000, so 2.5 is sent as 2500.0; CLS is passed on
     * unchanged.
     */
    override fun onFid(value: Double) = post(VitalsEvent("fid_mus", value * 1000))

    override fun onLCP(value: Double) = post(VitalsEvent("lcp_mus", value * 1000))

    private fun post(event: VitalsEvent) {
        executor.execute { repository.onEvent(traceId, event) }
    }
}
