/*
 * Wraps a forced-OTA state flow so that each collect call collects the source again through a
 * fresh FilterNotCollector.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.usecase.ForcedOtaFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterNotFlow(
    private val source: Flow<ForcedOtaFlowUseCase.FlowState>
) : Flow<ForcedOtaFlowUseCase.FlowState> {
    /**
     * Filtering happens as each value passes, with no buffering.
     */
    override suspend fun collect(collector: FlowCollector<ForcedOtaFlowUseCase.FlowState>) =
        source.collect(FilterNotCollector(collector))
}
