/*
 * Builds a stream of cavity display info for one appliance by combining the newest repository's
 * settings stream with its last-seen stream. With no repository, both inputs become single nulls,
 * so the result emits one null. A new value is produced whenever either input emits, and it is
 * null unless both cook status and target temperature are present.
 */
package com.syrerex.cook

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.model.CavityInfo
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

internal class GetCookCavityInfoUseCase {
    operator fun invoke(applianceId: String): Flow<CavityInfo?> =
        ApplianceRepositories.observe(applianceId).flatMapLatest { repo ->
            val settingsFlow = repo?.settingsState ?: flowOf(null)
            // The last-seen stream is read as capabilities below and supplies the cavity
            // temperature specs.
            val capabilitiesFlow = repo?.observeLastSeen() ?: flowOf(null)

            // combine emits nothing until both streams have emitted once, then recomputes on every
            // later value from either.
            combine(settingsFlow, capabilitiesFlow) { state, capabilities ->
                val cookStatus = state?.cookStatus ?: return@combine null
                // A missing cook status or target temperature makes the whole result null rather
                // than partly filled.
                val targetTemp = cookStatus.targetTemperature ?: return@combine null

                // Only expose current temperature when we're cooking (mode != NONE)
                val currentTemp = if (cookStatus.cavityTemperature != null &&
                    cookStatus.mode != CookMode.NONE) {
                    cookStatus.cavityTemperature
                } else {
                    null
                }

                // Get max temp from the first cavity spec
                // If we have a cavity spec, use its max temp, otherwise fall back to a default
                val maxTemp = capabilities?.cavityTemperatureSpecs?.firstOrNull()
                    ?.getMaxValue(Temperature.Unit.FAHRENHEIT)
                    ?.let { Temperature.fromFahrenheit(it) }
                    ?: Temperature.fromFahrenheit(600) // Fallback to 600F when no spec is available

                CavityInfo(
                    displayCavityTempUnrounded = targetTemp,
                    actualCavityTemp = currentTemp,
                    maxCapableCavityTemp = maxTemp,
                    cavityTempStatus = cookStatus.cavityTempStatus,
                    displayCavityTempF = cookStatus.peakTemperature,
                    displayCavityTempC = cookStatus.probeTemperature,
                    targetCavityTemp = cookStatus.ambientTemperature
                )
            }
        }

    companion object {
        private val logger = logging()
    }
}
