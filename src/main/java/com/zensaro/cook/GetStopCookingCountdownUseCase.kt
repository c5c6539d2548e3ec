/*
 * Streams an appliance's stop-cooking countdown by following its current repository's alarmState.
 */
package com.zensaro.cook

import com.zensaro.ApplianceRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.lighthousegames.logging.logging
import java.time.Duration

class GetStopCookingCountdownUseCase {

    /**
     * Switching repositories cancels the previous alarmState collection; a null repository or
     * alarmState yields one null.
     */
    operator fun invoke(applianceId: String): Flow<Duration?> =
        ApplianceRepositories.observe(applianceId)
            .flatMapLatest { repository ->
                repository?.alarmState?.map {
                    logger.d { "stop count down in  ${it?.toMillis()}" }
                    // The value passes through unchanged, so the map only adds logging.
                    it
                } ?: flowOf(null)
            }

    companion object {
        private val logger = logging()
    }
}
