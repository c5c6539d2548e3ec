/*
 * Streams an appliance's burner alerts as Burners, using an empty list when the appliance, its
 * target state or its alerts are null.
 */
package com.zensaro.cook

import com.zensaro.ApplianceRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class GetBurnerStatusUseCase {

    fun observeBurnerStatus(applianceId: String): Flow<Burners> {
        return ApplianceRepositories.observe(applianceId).transformLatest { appliance ->
            val statusFlow = appliance?.targetState?.map { status ->
                status?.alerts.let { Burners(it.orEmpty()) }
            } ?: flowOf(Burners(emptyList()))
            // transformLatest cancels this collection as soon as the repository emits a newer
            // appliance value.
            emitAll(statusFlow)
        }
    }
}
