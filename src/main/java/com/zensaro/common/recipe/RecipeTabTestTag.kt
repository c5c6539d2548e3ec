/*
 * Semantics block that gives each recipe tab a test tag built from its enum value and exposes that
 * tag as a resource id.
 */
package com.zensaro.common.recipe

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.syrerex.common.recipe.RecipeTab

internal class RecipeTabTestTag(
    private val tab: RecipeTab
) : (SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
        // The when covers every RecipeTab constant, so adding one needs a new branch; for example,
        // INGREDIENTS_AND_TOOLS yields tab-IngredientsAndTools.
        semantics.testTag = "tab-${
            when(tab) {
                RecipeTab.OVERVIEW -> "Overview"
                RecipeTab.INGREDIENTS_AND_TOOLS -> "IngredientsAndTools"
                RecipeTab.INGREDIENTS -> "Ingredients"
                RecipeTab.INSTRUCTIONS -> "Instructions"
            }
        }"
    }
}
