/*
 * Gets temperature units from recipeRepository for the current locale and the given unit, then
 * sends every result into unitsCollector, suspending until that upstream flow finishes.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.model.TemperatureUnit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun GrillModeViewModel.collectRecipeTemperatureUnits(
    unitsCollector: FlowCollector<Result<TemperatureUnits>>,
    temperatureUnit: TemperatureUnit,
) {
    recipeRepository
        .getTemperatureUnits(localeHelper.getLocale(), temperatureUnit)
        .let { temperatureUnitsFlow ->
            unitsCollector.emitAll(temperatureUnitsFlow)
        }
}
