/*
 * Shows recipe search, which is enabled only when the screen below it is the recipes main screen.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.recipe.RecipeSearch

class RecipeSearchRoute(private val navController: AppNavController) {
    @Composable
    fun renderRecipeSearch(it: Screens.RecipeSearch) {
        // Back pushes a new Recipes screen instead of popping, and a chosen recipe opens details
        // tagged "recipe_search".
        RecipeSearch(
            enabled = navController.previousScreen() is Screens.Recipes,
            onRecipeSelected = { recipeId -> navigateToRecipeDetails(navController, recipeId, null, null, "recipe_search") },
            backClicked = { navController.navigate(Screens.Recipes()) },
        )
    }

}
