/*
 * Presents a minimum-severity flow as a flow of integer levels, mapping every collected value
 * through SeverityLevelCollector.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.logging.Logging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SeverityLevelFlow(
    val origin: Flow<Logging.MinimumSeverity>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        origin.collect(SeverityLevelCollector(collector))
    }
}
