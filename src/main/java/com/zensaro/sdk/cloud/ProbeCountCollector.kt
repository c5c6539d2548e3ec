/*
 * Wraps a downstream Int collector and forwards the wired probe count taken from each capabilities
 * value it receives.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.FlowCollector

/**
 * Probe count collector
 */
class ProbeCountCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<ApplianceController.ApplianceCapabilities?> {
    // transforms Flow<ApplianceCapabilities?> to Flow<Int>, skipping nulls

    override suspend fun emit(value: ApplianceController.ApplianceCapabilities?) {

        // A null value and a null count are both dropped here rather than forwarded as null.
        value?.wiredProbeCount?.let {
            collector.emit(it)
        }
    }
}
