/*
 * Passes only the charging flag of each appliance status to a downstream Boolean? collector.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

/**
 * Is-device-charging collector
 */
class ChargingCollector(
    private val collector: FlowCollector<Boolean?>
) : FlowCollector<ApplianceStatusDetails?> {
    // transforms Flow<ApplianceStatusDetails?> to Flow<Boolean?>

    override suspend fun emit(value: ApplianceStatusDetails?) {

        // A null status gives a null emission rather than being dropped.
        collector.emit(value?.isCharging)
    }
}
