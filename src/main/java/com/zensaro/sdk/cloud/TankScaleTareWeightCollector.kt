/*
 * Passes the tank scale tare weight from each status update to a downstream UnitMass? collector.
 * When the b_2.a.e() check passes, it also logs each value with the repository's appliance id.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.model.UnitMass
import kotlinx.coroutines.flow.FlowCollector
import my.b_2

/**
 * Tank scale tare weight collector
 */
class TankScaleTareWeightCollector(
    private val collector: FlowCollector<UnitMass?>,
    private val impl: ApplianceRepositoryImpl
) : FlowCollector<ApplianceStatusDetails?> {
    // transforms Flow<ApplianceStatusDetails?> to Flow<UnitMass?>, logging each value

    override suspend fun emit(value: ApplianceStatusDetails?) {
        val log = ApplianceRepositoryImpl.log
        if (b_2.a.e()) {
            // The log line is built and written only inside this check; it has no effect on what
            // is emitted.
            log.b(
                log.e(),
                "[${impl.applianceId}] " +
                    "status tare ApplianceStatusDetails ${value?.tankScaleTareWeight}"
            )
        }
        // Runs after logging, once per update, with null passed through when the status is null.
        collector.emit(value?.tankScaleTareWeight)
    }
}
