/*
 * Shows the recipes in one category and opens details for a chosen recipe, passing on the slot
 * index and appliance id that came with the list key.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import org.lighthousegames.logging.KmLog
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.recipe.RecipeListScreen

class RecipeListRoute(private val navController: AppNavController, private val log: KmLog) {
    @Composable
    fun renderRecipeList(key: Screens.RecipeList) {
        val categoryId = key.categoryId
        val probeSlotIndex = key.probeSlotIndex
        val applianceId = key.applianceId
        // Only the category id is given, with no name, and details opened from here are tagged
        // "category_list" as their calling context.
        RecipeListScreen(
            categoryName = null,
            categoryId = categoryId,
            backClicked = { navController.popBackStack() },
            recipeSelected = { recipeId ->
                log.d { "recipeSelected($recipeId) slotIndex($probeSlotIndex)" }
                navigateToRecipeDetails(navController, recipeId, probeSlotIndex, applianceId, "category_list")
            },
        )
    }

}
