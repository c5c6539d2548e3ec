/*
 * Streams an appliance's probe count from its repository's progress flow, switching whenever the
 * repository lookup emits.
 */
package com.zensaro.companion.appliance

import com.zensaro.ApplianceRepositories
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Follows the appliance's probe count, falling back to the paired model's default count.
 */
class GetApplianceProbeCountUseCase {

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeProbeCount(applianceId: String): Flow<Int> {
        // With no repository, the paired model's default count is emitted once, or 0 when no
        // pairing or model is found.
        return ApplianceRepositories.observe(applianceId).flatMapLatest { repo ->
            repo?.progressFlow
                ?: flowOf(ApplianceRepositories.findPairing(applianceId)?.model?.defaultProbeCount ?: 0)
        }
    }
}
