/*
 * Forwards the session settings for one appliance into the supplied collector, localized by the
 * view model's language tag and the given unit.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.model.TemperatureUnit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

public suspend fun RecipeViewModel.recipePlayerSessionStateFlow(
    collector: FlowCollector<Any?>,
    unit: TemperatureUnit,
    applianceId: String
) {
    collector.emitAll(
        flow = recipeRepository.observeSessionSettings(applianceId, localeHelper.languageTag, unit),
    )
}
