/*
 * Presents a status-details flow as a battery-level flow, and each collect call starts a new
 * collection of the source.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow for battery level
 */
class BatteryLevelFlow(
    private val source: Flow<ApplianceStatusDetails?>
) : Flow<Int?> {
    // transforms Flow<ApplianceStatusDetails?> to Flow<Int?>

    override suspend fun collect(collector: FlowCollector<Int?>) {
        // Wraps the caller's collector so every upstream status reaches it as its battery level,
        // nulls included.
        source.collect(BatteryLevelCollector(collector))
    }
}
