/*
 * Pairs non-null fetch parameters with the unit; null parameters give null.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.model.TemperatureUnit

internal suspend fun recipeResults(
    params: RecipeViewModel.FetchRecipeResultParams?,
    unit: TemperatureUnit
): Any? = params?.let { it to unit }
