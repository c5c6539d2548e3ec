package com.zensaro.pairing

import com.syrerex.ApplianceRepository
import com.syrerex.model.PendingPairing
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// Emits the repository's pending pairing state, or None when there is no repository
suspend fun FlowCollector<PendingPairing>.flatMapLatestPairing(value: ApplianceRepository?) {
    // With no repository, the collector gets one None and completes; otherwise it follows
    // connectionState.
    val flow: Flow<PendingPairing> = value?.observeFirmware() ?: flowOf(PendingPairing.None)
    emitAll(flow)
}
