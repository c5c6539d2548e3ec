/*
 * Reports the recipe dimensions chosen for an appliance as one analytics event. It suspends until
 * the first non-empty pairing list arrives, takes the device model of the pairing matching the
 * appliance id, and turns each dimension into its name plus its value's string form.
 */
package com.zensaro.companion.app.ui.recipe

import com.zensaro.analytics.DimensionData
import com.zensaro.analytics.RecipeDimensionSelected
import com.zensaro.recipe.Recipe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class SendDimensionsSelectedEventAction(
    private val dimensions: Map<String, Any>,
    private val viewModel: RecipeViewModel,
    private val recipe: Recipe,
    private val applianceId: String
) {
    suspend operator fun invoke(it: CoroutineScope) {
        // With no dimensions, nothing is awaited or sent.
        if (dimensions.isNotEmpty()) {
            val pairings = viewModel.connectedUseCase.observePairings()
                .first { it.isNotEmpty() }

            val appliance = pairings.find {
                it.pairing.applianceId == applianceId
            }

            // A missing recipe name or an unmatched appliance is reported as n/a.
            viewModel.sendAnalyticsUseCase.send(
                RecipeDimensionSelected(
                    recipeName = recipe.name ?: "n/a",
                    recipeHandle = recipe.universalId,
                    applianceId = applianceId,
                    applianceModel = appliance?.info?.deviceModel ?: "n/a",
                    dimensionValues = dimensions.map {
                        DimensionData(
                            dimensionName = it.key, value = it.value.toString()
                        )
                    }
                )
            )
        }
    }
}
