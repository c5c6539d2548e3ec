/*
 * Passes the probe count from each capabilities update downstream and leaves out updates that lack
 * one.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import kotlinx.coroutines.flow.FlowCollector

/**
 * Probe count collector
 */
class ProbeCountCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<ApplianceController.ApplianceCapabilities?> {
    // transforms Flow<ApplianceCapabilities?> to Flow<Int>, skipping nulls

    override suspend fun emit(value: ApplianceController.ApplianceCapabilities?) {

        // Both a null update and a null probe count are skipped, so downstream gets only non-null
        // Ints.
        value?.probeCount?.let {
            collector.emit(it)
        }
    }
}
