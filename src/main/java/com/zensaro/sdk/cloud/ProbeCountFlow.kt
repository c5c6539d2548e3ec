package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Probe count flow
 */
class ProbeCountFlow(
    private val source: Flow<ApplianceController.ApplianceCapabilities?>
) : Flow<Int> {
    // transforms Flow<ApplianceCapabilities?> to Flow<Int>, skipping nulls

    override suspend fun collect(collector: FlowCollector<Int>) =
        source.collect(ProbeCountCollector(collector))
}
