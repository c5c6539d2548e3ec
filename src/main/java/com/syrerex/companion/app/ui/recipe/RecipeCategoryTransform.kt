/*
 * On each call, picks a recipe query by whether an appliance is set, then emits every item from
 * the resulting flow to the collector before returning.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.recipe.GetRecipesInCategoryUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class RecipeCategoryTransform(
    private val appliance: String?,
    private val viewModel: RecipeViewModel,
    private val categoryId: String,
) {
    suspend fun transform(collector: FlowCollector<Any?>, value: Long) {
        // A null appliance widens the query to all paired appliances for the same category id.
        val flow = if (appliance != null) {
            viewModel.getRecipesInCategoryUseCase(
                GetRecipesInCategoryUseCase.Query.SingleAppliance(appliance, categoryId),
            )
        } else {
            viewModel.getRecipesInCategoryUseCase(
                GetRecipesInCategoryUseCase.Query.AllPairedAppliances(categoryId),
            )
        }
        collector.emitAll(flow)
    }
}
