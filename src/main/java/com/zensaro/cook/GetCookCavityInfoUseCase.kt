/*
 * Builds cavity temperature info for one appliance by pairing its target-state stream with its
 * humidityFlow capabilities stream. Each appliance value the repository emits cancels the previous
 * pairing and starts a new one. The result is null whenever the appliance, its details or its
 * target temperature is missing.
 */
package com.zensaro.cook

import com.zensaro.ApplianceRepositories
import com.zensaro.model.CavityInfo
import com.zensaro.model.Temperature
import org.lighthousegames.logging.logging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class GetCookCavityInfoUseCase {

    companion object {
        private val log = logging()
    }

    fun observeCavityInfo(applianceId: String): Flow<CavityInfo?> {
        return ApplianceRepositories.observe(applianceId).transformLatest { appliance ->
            val statusFlow = appliance?.targetState ?: flowOf(null)
            val caps = appliance?.humidityFlow ?: flowOf(null)

            // combine emits only after both streams have produced a value, then again on every
            // change to either one. A missing stream becomes flowOf(null), so the pair still
            // emits.
            emitAll(statusFlow.combine(caps) { cookStatus, capabilities ->
                log.i { "cookStatus = $cookStatus" }
                val details = cookStatus?.details
                // A CavityInfo is built only when details and a target temperature exist. The
                // maximum is the capability spec read in Fahrenheit.
                details?.let { status ->
                    status.targetTemperature?.let { targetTemp ->
                        CavityInfo(
                            temperature = targetTemp,
                            peakTemperature = status.peakTemperature,
                            // Falls back to 600 °F when the appliance reports no temperature spec
                            maxTemperature = Temperature.ofFahrenheit(capabilities?.cavityTemperatureSpec?.valueIn(
                                Temperature.Unit.FAHRENHEIT
                            ) ?: 600),
                            cavityTempStatus = status.cavityTempStatus,
                            minTemperature = status.minTemperature,
                            probeTemperature = status.probeTemperature,
                            grillTemp = status.grillTemperature,
                        )
                    }
                }
            })
        }
    }
}
