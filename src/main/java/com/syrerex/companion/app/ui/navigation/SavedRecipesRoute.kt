/*
 * Shows saved recipes of the type named in the key and opens details for a chosen recipe.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import org.lighthousegames.logging.KmLog
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.recipe.SavedRecipesScreen
import com.syrerex.recipe.SavedRecipe

class SavedRecipesRoute(private val navController: AppNavController, private val log: KmLog) {
    @Composable
    fun renderSavedRecipes(key: Screens.SavedRecipes) {
        val saveType = key.saveType
        // valueOf throws IllegalArgumentException if saveType matches no SavedRecipe.Type name,
        // and the same string is reused as the calling context.
        val cacheType = SavedRecipe.Type.valueOf(saveType)
        SavedRecipesScreen(
            type = cacheType,
            backClicked = { navController.popBackStack() },
            onRecipeSelected = { recipeId ->
                log.i { "recipeSelected($recipeId)" }
                navigateToRecipeDetails(navController, recipeId, null, null, saveType)
            },
        )
    }

}
