/*
 * Maps a flow of cook-status updates to a flow of intensity bytes by wrapping each collector.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SimpleIntensityFlow(
    private val flow: Flow<ApplianceController.ApplianceCookStatus?>,
) : Flow<UByte> {
    override suspend fun collect(collector: FlowCollector<UByte>) {
        // Each collect call makes a fresh wrapper around the given collector.
        flow.collect(SimpleIntensityCollector<ApplianceController.ApplianceCookStatus?>(collector))
    }
}
