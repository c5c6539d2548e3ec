/*
 * Unwraps each minimum-severity value into its integer level and emits that number to the
 * downstream collector.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.logging.Logging
import kotlinx.coroutines.flow.FlowCollector

class SeverityLevelCollector(
    val collector: FlowCollector<Int>
) : FlowCollector<Logging.MinimumSeverity> {
    override suspend fun emit(value: Logging.MinimumSeverity) {
        collector.emit(value.level)
    }
}
