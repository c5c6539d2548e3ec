/*
 * Extracts the wired probe count from capability updates, skipping any update where the
 * capabilities or the count are null, so only non-null Ints reach the collector.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WiredProbeCountFlow(
    private val upstream: Flow<ApplianceController.ApplianceCapabilities?>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect {
            it?.wiredProbeCount?.let { collector.emit(it) }
        }
    }
}
