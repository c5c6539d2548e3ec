/*
 * Presents an event flow as a job-state flow: each collect subscribes to the source again and
 * filters its events through MappedEventStateCollector.
 */
package com.syrerex.sdk.cloud.ota

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedEventStateFlow(private val source: Flow<CompanionOtaController.Event>) :
    Flow<ApplianceControllerOtaJobState> {
    override suspend fun collect(collector: FlowCollector<ApplianceControllerOtaJobState>) {
        source.collect(MappedEventStateCollector(collector))
    }


}
