/*
 * Shows the main recipes screen and maps each of its actions to a push: category list, details,
 * search, web page, promoted collection or email capture.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.recipe.RecipeMainScreen

class RecipesRoute(private val navController: AppNavController) {
    @Composable
    fun renderRecipes(it: Screens.Recipes) {
        // Nothing on this screen carries a probe slot or an appliance, so the list and details
        // screens get null for both.
        RecipeMainScreen(
            onCategorySelected = { categoryId -> navController.navigate(Screens.RecipeList(categoryId, null, null)) },
            onRecipeSelected = { recipeId -> navigateToRecipeDetails(navController, recipeId, null, null, "recipes_main_screen") },
            onRecipeSearch = { navController.navigate(Screens.RecipeSearch()) },
            goToUrl = { url -> navController.navigate(Screens.WebUrl(url)) },
            goToPromoCollection = { collectionId -> navController.navigate(Screens.RecipePromoCollection(collectionId)) },
            goToEmailCaptureFlow = { navController.navigate(Screens.RegistrationEmailCapture()) },
        )
    }

}
