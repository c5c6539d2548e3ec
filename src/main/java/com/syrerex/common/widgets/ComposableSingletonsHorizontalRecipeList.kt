/*
 * Holds one public composable lambda, created on first access, that draws the recipe placeholder
 * image through HorizontalRecipeListLambda.
 */
package com.syrerex.common.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsHorizontalRecipeList {
    val recipeListLambda = composableLambdaInstance(
        -1795728519,
        false,
        @Composable { HorizontalRecipeListLambda.drawImage() }
    )
}
