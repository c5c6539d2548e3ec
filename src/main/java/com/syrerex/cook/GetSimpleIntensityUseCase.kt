/*
 * Tracks one appliance from the shared repository and maps its observeVacation values through
 * SimpleIntensity.fromIntensity, logging each one. A missing appliance yields a single null.
 */
package com.syrerex.cook

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.model.SimpleIntensity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlin.math.roundToInt

/**
 * Observes the simple intensity of the given appliance, or null if there is none.
 */
class GetSimpleIntensityUseCase {
    companion object { private val logger = logging() }

    fun observe(applianceId: String): Flow<SimpleIntensity?> {
        // flatMapLatest cancels the previous appliance's inner stream on each repository emission,
        // so only the latest appliance feeds the output.
        return ApplianceRepositories.instance.observe(applianceId).flatMapLatest { appliance ->
            appliance?.observeVacation()
                ?.mapLatest {
                    logger.debug { "Simple Intensity ${it?.toUInt()?.toFloat()?.roundToInt()}" }
                    SimpleIntensity.fromIntensity(it)
                }
                ?: flowOf(null)
        }
    }
}
