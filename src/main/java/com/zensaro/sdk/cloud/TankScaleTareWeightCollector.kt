/*
 * Wraps a downstream collector so each status update is reduced to its tank scale tare weight,
 * after a verbose log line tagged with the repository's appliance id.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.UnitMass
import com.syrerex.sdk.cloud.ApplianceRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector

/**
 * Tank scale tare weight collector
 */
internal class TankScaleTareWeightCollector(
    private val collector: FlowCollector<UnitMass?>,
    private val impl: ApplianceRepositoryImpl
) : FlowCollector<ApplianceStatusDetails?> {
    // transforms Flow<ApplianceStatusDetails?> to Flow<UnitMass?>, logging each value

    override suspend fun emit(value: ApplianceStatusDetails?) {
        val log = ApplianceRepositoryImpl.logger
        log.v {
            "[${impl.applianceId}] " +
                "status tare ApplianceStatusDetails ${value?.tankScaleTareWeight}"
        }
        // Nulls are passed on, not skipped: a null status or a null weight emits null downstream.
        collector.emit(value?.tankScaleTareWeight)
    }
}
