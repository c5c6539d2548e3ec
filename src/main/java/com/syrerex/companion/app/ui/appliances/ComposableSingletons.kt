/*
 * Holds Compose preview content for appliance tiles as composable lambdas stored in nested
 * singleton objects, one object per tile. Each active portable lambda wraps the tile in a Box
 * painted with the theme background and vertically padded by theme spacing. It builds a
 * ProbeTargetInfo list for wired probe slot 1 and passes it to activePortableTile with a fixed
 * uuid, CONNECTED status and 50 minutes remaining. The four variants differ only in whether a
 * program name and temperature range are set, whether getTimedTargets() output is added to the
 * probe list, and the display unit. The ambient atom lambdas render one Fahrenheit reading, either
 * bare or inside a Surface.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.common.ui.createProbeSlot
import com.syrerex.companion.theme.AppTheme
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.ProgramInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WiredProbeTarget

/**
 * Groups the preview lambdas by tile. Because the lambdas are object fields, each is created once,
 * when its object is first accessed, and is not rebuilt on recomposition.
 */
object ComposableSingletons {
    // Preview content for the active portable tile in different probe and unit setups.
    object ActivePortableTileKt {
        /**
         * This is the fullest variant. Probe 1 has a program named New York Steak with
         * provenProgram false, a 300–350 °F range, a current reading of 104 °F and a target of 400
         * °F, all shown in Fahrenheit.
         */
        private val fahrenheitProgramPreview: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .background(AppTheme.colors.background)
                    .padding(vertical = AppTheme.spacing.verticalPadding),
            ) {
                val propertyName =
                    "Active Portable"
                // The prediction and elapsed-time fields are null, and the probe is marked neither
                // connected nor in core mode. Every variant in this object repeats these same
                // values.
                val probeInfos =
                    listOf(
                        ProbeTargetInfo(
                            propTarget = WiredProbeTarget.PROBE_1.createProbeSlot(),
                            info =
                                ProgramInfo(name = "New York Steak", provenProgram = false),
                            currentTemperature = Temperature.fromFahrenheit(degreesFahrenheit = 104),
                            targetTemperature =
                                Temperature.fromFahrenheit(degreesFahrenheit = 400),
                            range =
                                TemperatureRange(
                                    min = Temperature.fromFahrenheit(degreesFahrenheit = 300),
                                    max = Temperature.fromFahrenheit(degreesFahrenheit = 350),
                                ),
                            predictedTimeRemaining = null,
                            predictedTimeRemainingPct = null,
                            elapsedCookTime = null,
                            isCoreMode = false,
                            isConnected = false,
                        ),
                    )
                // The + operator returns a new list and leaves probeInfos unchanged. Whatever
                // getTimedTargets() returns is added here, so changing that function alters all
                // three variants that build probeInfos2.
                val probeInfos2 = probeInfos + getTimedTargets()
                // timedTargets stays empty, so timed data reaches the tile only through
                // probeInfos. The duration callback does nothing, so completing a duration entry
                // in the preview has no effect.
                activePortableTile(
                    applianceUuid = "1234567890",
                    propertyName = propertyName,
                    roomName = null,
                    probeInfos = probeInfos2,
                    applianceConnectivity = ApplianceConnectivity.CONNECTED,
                    minutesRemaining = 50,
                    temperatureUnit = TemperatureUnit.FAHRENHEIT,
                    timedTargets = emptyList(),
                    onDurationEntryComplete = {},
                )
            }
        }
        /**
         * This is the same probe without program info or a range, rendered with
         * TemperatureUnit.CELSIUS. The temperatures are still built with fromFahrenheit, so only
         * the unit argument differs from the Fahrenheit variants.
         */
        private val celsiusPreview: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .background(AppTheme.colors.background)
                    .padding(vertical = AppTheme.spacing.verticalPadding),
            ) {
                val propertyName =
                    "Active Portable"
                // With info and range both null, the tile gets only the current and target
                // temperatures to show for this probe.
                val probeInfos =
                    listOf(
                        ProbeTargetInfo(
                            propTarget = WiredProbeTarget.PROBE_1.createProbeSlot(),
                            info = null,
                            currentTemperature = Temperature.fromFahrenheit(degreesFahrenheit = 104),
                            targetTemperature =
                                Temperature.fromFahrenheit(degreesFahrenheit = 400),
                            range = null,
                            predictedTimeRemaining = null,
                            predictedTimeRemainingPct = null,
                            elapsedCookTime = null,
                            isCoreMode = false,
                            isConnected = false,
                        ),
                    )
                // This is the same concatenation as in the Fahrenheit program variant. Removing it
                // gives the single-probe variant below.
                val probeInfos2 = probeInfos + getTimedTargets()
                activePortableTile(
                    applianceUuid = "1234567890",
                    propertyName = propertyName,
                    roomName = null,
                    probeInfos = probeInfos2,
                    applianceConnectivity = ApplianceConnectivity.CONNECTED,
                    minutesRemaining = 50,
                    temperatureUnit = TemperatureUnit.CELSIUS,
                    timedTargets = emptyList(),
                    onDurationEntryComplete = {},
                )
            }
        }
        /**
         * This is identical to the Celsius variant except that getTimedTargets() is not added, so
         * the tile receives exactly one ProbeTargetInfo.
         */
        private val celsiusSingleProbePreview: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .background(AppTheme.colors.background)
                    .padding(vertical = AppTheme.spacing.verticalPadding),
            ) {
                val propertyName =
                    "Active Portable"
                val probeInfos =
                    listOf(
                        ProbeTargetInfo(
                            propTarget = WiredProbeTarget.PROBE_1.createProbeSlot(),
                            info = null,
                            currentTemperature = Temperature.fromFahrenheit(degreesFahrenheit = 104),
                            targetTemperature =
                                Temperature.fromFahrenheit(degreesFahrenheit = 400),
                            range = null,
                            predictedTimeRemaining = null,
                            predictedTimeRemainingPct = null,
                            elapsedCookTime = null,
                            isCoreMode = false,
                            isConnected = false,
                        ),
                    )
                // Of the four variants, only this one passes probeInfos directly rather than the
                // combined probeInfos2.
                activePortableTile(
                    applianceUuid = "1234567890",
                    propertyName = propertyName,
                    roomName = null,
                    probeInfos = probeInfos,
                    applianceConnectivity = ApplianceConnectivity.CONNECTED,
                    minutesRemaining = 50,
                    temperatureUnit = TemperatureUnit.CELSIUS,
                    timedTargets = emptyList(),
                    onDurationEntryComplete = {},
                )
            }
        }
        /**
         * Keeps the 300–350 °F range but sets info to null, showing a range without a program
         * name. The unit is Fahrenheit.
         */
        private val fahrenheitRangePreview: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .background(AppTheme.colors.background)
                    .padding(vertical = AppTheme.spacing.verticalPadding),
            ) {
                val propertyName =
                    "Active Portable"
                val probeInfos =
                    listOf(
                        ProbeTargetInfo(
                            propTarget = WiredProbeTarget.PROBE_1.createProbeSlot(),
                            info = null,
                            currentTemperature = Temperature.fromFahrenheit(degreesFahrenheit = 104),
                            targetTemperature =
                                Temperature.fromFahrenheit(degreesFahrenheit = 400),
                            range =
                                TemperatureRange(
                                    min = Temperature.fromFahrenheit(degreesFahrenheit = 300),
                                    max = Temperature.fromFahrenheit(degreesFahrenheit = 350),
                                ),
                            predictedTimeRemaining = null,
                            predictedTimeRemainingPct = null,
                            elapsedCookTime = null,
                            isCoreMode = false,
                            isConnected = false,
                        ),
                    )
                val probeInfos2 = probeInfos + getTimedTargets()
                // Apart from the null program info, these arguments match the first Fahrenheit
                // variant, so comparing the two previews shows only the effect of the program
                // name.
                activePortableTile(
                    applianceUuid = "1234567890",
                    propertyName = propertyName,
                    roomName = null,
                    probeInfos = probeInfos2,
                    applianceConnectivity = ApplianceConnectivity.CONNECTED,
                    minutesRemaining = 50,
                    temperatureUnit = TemperatureUnit.FAHRENHEIT,
                    timedTargets = emptyList(),
                    onDurationEntryComplete = {},
                )
            }
        }
    }

    // Preview content for the ambient temperature atom, alone and on a surface.
    object AmbientTemperatureTileAtomKt {
        /**
         * fahrenheitAtomPreview is declared below this field. It is read only when this lambda
         * runs during composition, after the object has finished initialising, so the forward
         * reference does not see an uninitialised field.
         */
        private val surfacedAtomPreview: @Composable () -> Unit = {
            Surface(
                content = fahrenheitAtomPreview,
            )
        }
        /**
         * Unlike the other preview fields, this one is not private. It renders one 450 °F reading
         * in Fahrenheit and also supplies the content of the Surface variant above.
         */
        val fahrenheitAtomPreview: @Composable () -> Unit = {
            AmbientTemperatureTileAtom(
                temperature = Temperature.fromFahrenheit(degreesFahrenheit = 450),
                temperatureUnit = TemperatureUnit.FAHRENHEIT,
            )
        }
    }
}
