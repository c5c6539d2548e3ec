/*
 * Streams an appliance's probe count: the live repository count if a repository exists, else the
 * paired model's default wired count, else 0.
 */
package com.syrerex.companion.appliance

import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class GetApplianceProbeCountUseCase {

    operator fun invoke(applianceId: String): Flow<Int> =
        ApplianceRepositories.observe(applianceId)
            .flatMapLatest { applianceRepository ->
                applianceRepository?.observeProbeCount()
                    ?: ApplianceRepositories.findPairing(applianceId)?.model?.defaultWiredProbeCount?.let { flowOf(it) }
                    ?: flowOf(0)
            }
}
