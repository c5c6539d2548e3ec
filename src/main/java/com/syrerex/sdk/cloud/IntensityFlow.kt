package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import z20.z_2

internal class IntensityFlow(
    private val upstream: Flow<ApplianceController.ApplianceCookStatus?>
) : Flow<z_2?> {

    override suspend fun collect(collector: FlowCollector<z_2?>) {
        upstream.collect {
            // Emits null when the status or its cook status is absent; nothing is dropped.
            collector.emit(it?.cookStatus?.intensity)
        }
    }
}
