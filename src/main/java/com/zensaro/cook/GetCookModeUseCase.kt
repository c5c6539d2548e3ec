/*
 * Streams an appliance's cook mode, mapping a missing appliance, a missing status stream or a null
 * mode to CookMode.NONE.
 */
package com.zensaro.cook

import com.zensaro.ApplianceRepositories
import com.zensaro.model.CookMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class GetCookModeUseCase {

    fun observeCookMode(applianceId: String): Flow<CookMode> {
        return ApplianceRepositories.observe(applianceId).transformLatest { appliance ->
            val statusFlow = appliance?.statusFlow?.map { cookMode ->
                cookMode ?: CookMode.NONE
            } ?: flowOf(CookMode.NONE)

            // Collection of the previous appliance's stream is cancelled whenever the repository
            // emits a new appliance value.
            emitAll(statusFlow)
        }
    }
}
