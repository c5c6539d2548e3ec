/*
 * Derives a non-null Duration flow from status details; each collect call collects the upstream
 * flow, routing every value through a new StopCookingCountDownCollector.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StopCookingCountDownFlow(
    private val flow: Flow<ApplianceStatusDetails?>,
) : Flow<Duration> {
    override suspend fun collect(collector: FlowCollector<Duration>) {
        flow.collect(StopCookingCountDownCollector<ApplianceStatusDetails?>(collector))
    }
}
