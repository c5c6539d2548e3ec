/*
 * Tracks one appliance and re-emits the Duration values of its observeTargetTemperature stream,
 * logging each in milliseconds. A null appliance gives a single null.
 */
package com.syrerex.cook

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import java.time.Duration

/**
 * Observes the remaining time until cooking stops on the given appliance, if any.
 */
class GetStopCookingCountdownUseCase {
    companion object { private val logger = logging() }

    fun observe(applianceId: String): Flow<Duration?> {
        // flatMapLatest drops the previous appliance's stream whenever the repository emits, so
        // only the newest appliance's values reach collectors.
        return ApplianceRepositories.instance.observe(applianceId).flatMapLatest { appliance ->
            appliance?.observeTargetTemperature()
                ?.mapLatest {
                    logger.debug { "stop count down in  ${it?.toMillis()}" }
                    it
                }
                ?: flowOf(null)
        }
    }
}
