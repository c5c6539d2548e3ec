/*
 * Sends a dimension-selected analytics event for a recipe and appliance, and skips empty dimension
 * maps.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.analytics.DimensionData
import com.syrerex.analytics.RecipeDimensionSelected
import com.syrerex.recipe.Recipe
import kotlinx.coroutines.flow.first

public suspend fun RecipeViewModel.sendDimensionsSelectedEvent(
    dimensions: Map<String, Any>,
    it: Recipe,
    applianceId: String,
) {
    if (dimensions.isEmpty()) return

    // Suspends until the connected pairing list emits a non-empty list, then looks up the entry
    // with this applianceId.
    val pairedAppliance = connectedPairedApplianceListUseCase.observe()
        .first { list ->
            dimensionsSelectedPairingListNotEmpty(list)
        }
        .firstOrNull { pairing ->
            pairing.pairing.applianceId == applianceId
        }

    // The appliance name is the first value of its observed name flow, and each dimension value is
    // turned into a string with toString.
    sendAnalyticsUseCase.send(
        RecipeDimensionSelected(
            recipeTitle = it.title,
            recipeName = it.name ?: "n/a",
            recipeCategory = it.category,
            applianceFamilyName = applianceId,
            applianceName = analyticsApplianceRepository.observeApplianceName(applianceId).first(),
            dimensions = dimensions.map { (key, value) ->
                DimensionData(key, value.toString())
            }
        )
    )
}
