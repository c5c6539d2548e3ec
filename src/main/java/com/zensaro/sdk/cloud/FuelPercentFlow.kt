/*
 * Maps a status flow to a fuel percent flow through FuelPercentCollector. Every upstream value,
 * null included, produces one emission.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.model.FuelPercent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FuelPercentFlow(
    private val upstream: Flow<ApplianceStatusDetails?>,
) : Flow<FuelPercent> {
    override suspend fun collect(collector: FlowCollector<FuelPercent>) {
        upstream.collect(FuelPercentCollector(collector))
    }
}
