/*
 * Adapts a downstream Int? collector so it can receive appliance status details, passing on only
 * each value's battery level.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for battery level
 *
 */
class BatteryLevelCollector(
    private val collector: FlowCollector<Int?>
) : FlowCollector<ApplianceStatusDetails?> {
    // transforms Flow<ApplianceStatusDetails?> to Flow<Int?>

    override suspend fun emit(value: ApplianceStatusDetails?) {

        // A null status is passed on as null, not skipped.
        collector.emit(value?.batteryLevel)
    }
}
