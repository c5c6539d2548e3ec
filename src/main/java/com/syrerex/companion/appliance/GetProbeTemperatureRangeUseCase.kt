/*
 * Computes a probe's target temperature range from cook target info, falling back to fixed display
 * temperatures converted into the requested unit.
 */
package com.syrerex.companion.appliance

import com.syrerex.DisplayTemperature
import com.syrerex.companion.repositories.CompanionSettingsRepository
import com.syrerex.cook.GetCookTargetsInfoUseCase
import com.syrerex.model.CookTarget
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.ProbeTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureRange
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TemperatureUnitHelper

class GetProbeTemperatureRangeUseCase(
    private val getCookTargetsInfoUseCase: GetCookTargetsInfoUseCase,
    private val temperatureUnitHelper: TemperatureUnitHelper,
    private val companionSettingsRepository: CompanionSettingsRepository,
) {

    // Range of the probe info matching the target, falling back to 300°F..400°F in the given unit.
    private fun createRange(
        items: List<CookTargetInfo>,
        unit: TemperatureUnit,
        target: CookTarget,
    ): TemperatureRange {
        // Both defaults are built before the lookup, even when a matching range makes them
        // unneeded.
        val defaultMax = Temperature.fromUnit(
            DisplayTemperature.Value.F_400.valueIn(unit),
            unit,
        )
        val defaultMin = Temperature.fromUnit(
            DisplayTemperature.Value.F_300.valueIn(unit),
            unit,
        )
        // Takes the first info whose target is a ProbeTarget equal to target; a non-probe info, a
        // non-range targetTemp or no match all yield null.
        val temperature =
            (items.find { (it.target as? ProbeTarget) == target } as? ProbeTargetInfo)
                ?.targetTemp as? TemperatureRange
        // A default replaces a bound only when the lookup yields null for that bound.
        return TemperatureRange(
            minTemperature = temperature?.minTemperature ?: defaultMin,
            maxTemperature = temperature?.maxTemperature ?: defaultMax,
        )
    }
}
