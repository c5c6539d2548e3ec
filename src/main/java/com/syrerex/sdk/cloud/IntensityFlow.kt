/*
 * Maps each cook-status update to its UByte intensity, emitting null when the status, its inner
 * cook status or the intensity is missing.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntensityFlow(
    private val upstream: Flow<ApplianceController.ApplianceCookStatus?>
) : Flow<UByte?> {

    override suspend fun collect(collector: FlowCollector<UByte?>) {
        upstream.collect {
            collector.emit(it?.cookStatus?.intensity)
        }
    }
}
