package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.UnitMass
import com.syrerex.sdk.cloud.ApplianceRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Tank weight sensor tare weight flow
 */
internal class TankScaleTareWeightFlow(
    private val source: Flow<ApplianceStatusDetails?>,
    private val impl: ApplianceRepositoryImpl
) : Flow<UnitMass?> {
    // transforms Flow<ApplianceStatusDetails?> to Flow<UnitMass?>

    override suspend fun collect(collector: FlowCollector<UnitMass?>) =
        source.collect(TankScaleTareWeightCollector(collector, impl))
}
