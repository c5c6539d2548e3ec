/*
 * Drops Completed and Cancelled forced-OTA states and passes every other state on to the
 * downstream collector unchanged, in the order it arrives.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.usecase.ForcedOtaFlowUseCase
import kotlinx.coroutines.flow.FlowCollector

// FlowCollector: Gate OTA status
class FilterNotCollector(
    private val downstream: FlowCollector<ForcedOtaFlowUseCase.FlowState>
) : FlowCollector<ForcedOtaFlowUseCase.FlowState> {
    override suspend fun emit(value: ForcedOtaFlowUseCase.FlowState) {
        // A Completed or Cancelled value returns here without emitting anything.
        if (value is ForcedOtaFlowUseCase.FlowState.Completed ||
            value is ForcedOtaFlowUseCase.FlowState.Cancelled
        ) return
        downstream.emit(value)
    }
}
