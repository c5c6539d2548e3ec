/*
 * Adds one labelled result to the results map, replacing any existing entry with that key.
 */
package com.zensaro.companion.app.ui.recipe

import com.zensaro.recipe.repository.RecipeResult

private class OutOfBandRecipeResultsCombine {
    suspend operator fun invoke(
        a: Map<String, RecipeResult>,
        b: Pair<String, RecipeResult>,
    ) =
        a + b
}
