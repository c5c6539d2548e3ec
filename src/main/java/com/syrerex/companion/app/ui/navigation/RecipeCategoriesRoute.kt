/*
 * Shows the category picker and opens the recipe list for the chosen category.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.recipe.RecipeCategoriesScreen

class RecipeCategoriesRoute(private val navController: AppNavController) {
    @Composable
    fun renderRecipeCategories(key: Screens.RecipeCategories) {
        // This screen does not use the slot index or the appliance id, but carries both into the
        // list so later screens still have them.
        val probeSlotIndex = key.probeSlotIndex
        val applianceId = key.applianceId
        RecipeCategoriesScreen(
            backClicked = { navController.popBackStack() },
            onCategorySelected = { categoryId -> navController.navigate(Screens.RecipeList(categoryId, probeSlotIndex, applianceId)) },
        )
    }

}
