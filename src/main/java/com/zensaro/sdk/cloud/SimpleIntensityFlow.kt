/*
 * Turns a cook status flow into an x_2 flow; each collect call collects the upstream flow through
 * a new SimpleIntensityCollector, which drops statuses without an intensity.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nt.x_2

class SimpleIntensityFlow(
    private val flow: Flow<ApplianceController.ApplianceCookStatus?>,
) : Flow<x_2> {
    override suspend fun collect(collector: FlowCollector<x_2>) {
        flow.collect(SimpleIntensityCollector<ApplianceController.ApplianceCookStatus?>(collector))
    }
}
