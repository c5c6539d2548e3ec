/*
 * Applies selected dimensions to a recipe result using the current language tag and temperature
 * unit; Empty, Error, and Data with null dimensions are returned unchanged.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.repository.RecipeResult

public suspend fun RecipeViewModel.applyRecipeDimensions(
    result: RecipeResult<Recipe>,
    dimensions: Map<String, Any>?,
    unit: TemperatureUnit
): RecipeResult<Recipe> = when(result){
    is RecipeResult.Data -> {
        dimensions?.let { dim->
            // Dimensions are applied to a copy so the original recipe stays untouched
            val recipe = result.data.copy()
            // References are resolved by fetching recipes through fetchRecipeAdapter, which is
            // passed in as a function reference.
            recipe.applyDimensionsAndResolveReferences(dim,
                localeHelper.languageTag, unit,
                recipeRepository::fetchRecipeAdapter)
            result.copy(data = recipe)
        } ?:result
    }
    is RecipeResult.Empty -> result
    is RecipeResult.Error -> result
}
