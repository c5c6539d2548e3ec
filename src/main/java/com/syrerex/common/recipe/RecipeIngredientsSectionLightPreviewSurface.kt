/*
 * Draws the recipe ingredients section for a freshly built preview recipe inside a full-width
 * Material surface, with the dimensions given at construction.
 */
package com.syrerex.common.recipe

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.common.theme.CommonDimensions

private class RecipeIngredientsSectionLightPreviewSurface(private val dimensions: CommonDimensions) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Surface(Modifier.fillMaxWidth()) {
            RecipeIngredientsSection(dimensions, buildPreviewRecipe())
        }
    }
}
