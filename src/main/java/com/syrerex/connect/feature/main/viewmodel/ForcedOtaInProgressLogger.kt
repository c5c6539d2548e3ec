/*
 * Writes the given ForcedOtaFlowUseCase.FlowState to Timber's debug log as text.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.usecase.ForcedOtaFlowUseCase
import timber.log.Timber

private suspend fun logForcedOtaInProgress(it: ForcedOtaFlowUseCase.FlowState) {
    Timber.d("forcedOtaInProgress update: $it")
}
