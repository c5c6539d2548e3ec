package com.syrerex.companion.app.ui.recipe

import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.repository.RecipeResult

public suspend fun RecipeViewModel.applyRecipeDimensions(
    result: RecipeResult,
    dimensions: Map<String, Any>?,
    unit: TemperatureUnit
): RecipeResult = when(result){
    is RecipeResult.Data<*> -> {
        // A null dimensions map returns the result unchanged, and Empty and Error results always
        // pass through as they are.
        dimensions?.let { dim->
            // Dimensions are applied to a copy so the original recipe stays untouched
            val recipe = result.data.copy()
            recipe.applyDimensions(dim,
                localeHelper.currentLocale(), unit,
                recipeRepository::fetchRecipeAdapter)
            result.copy(data = recipe)
        } ?:result
    }
    is RecipeResult.Empty<*> -> result
    is RecipeResult.Error<*> -> result
}
