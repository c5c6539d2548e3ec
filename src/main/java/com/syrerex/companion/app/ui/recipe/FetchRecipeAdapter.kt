package com.syrerex.companion.app.ui.recipe

import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.recipe.repository.RecipeResult
import kotlinx.coroutines.flow.Flow

// Remaining getRecipe parameters keep their defaults.
internal fun RecipeRepository.fetchRecipeAdapter(
    recipeId: String,
    useCacheOnly: Boolean,
    locale: String,
    unit: TemperatureUnit
): Flow<RecipeResult<Recipe>> = getRecipe(
    recipeId,
    useCacheOnly,
    locale,
    unit,
)
