/*
 * Exposes an appliance's burner intensity as a flow by following its current repository and
 * turning each logFlow value into a BurnerIntensity.
 */
package com.zensaro.cook

import com.zensaro.ApplianceRepositories
import com.zensaro.model.BurnerIntensity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.lighthousegames.logging.logging

class GetSimpleIntensityUseCase {

    /**
     * flatMapLatest stops collecting the old logFlow whenever observe emits a new repository; a
     * null repository or null logFlow emits a single null instead.
     */
    operator fun invoke(applianceId: String): Flow<BurnerIntensity?> =
        ApplianceRepositories.observe(applianceId)
            .flatMapLatest { repository ->
                repository?.logFlow?.map {
                    logger.d { "Simple Intensity ${it?.let { value -> bu.a_2.c(value.toInt()) }}" }
                    // fromByte gets the raw value as logged, which may be null.
                    BurnerIntensity.fromByte(it)
                } ?: flowOf(null)
            }

    companion object {
        private val logger = logging()
    }
}
