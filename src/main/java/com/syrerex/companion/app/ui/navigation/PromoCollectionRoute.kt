/*
 * Shows a promoted collection and turns its callbacks into navigation: back pops the stack, and a
 * chosen recipe opens its details with no probe slot or appliance.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import org.lighthousegames.logging.KmLog
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.recipe.PromotedContentCollection

class PromoCollectionRoute(private val navController: AppNavController, private val log: KmLog) {
    @Composable
    fun renderPromoCollection(key: Screens.RecipePromoCollection) {
        val collectionId = key.collectionId
        // The collection id is passed in as the category id, and "promoted_collection" records
        // where the details screen was opened from.
        PromotedContentCollection(
            categoryId = collectionId,
            backClicked = { navController.popBackStack() },
            recipeSelected = { recipeId ->
                log.d { "recipeSelected($recipeId)" }
                navigateToRecipeDetails(navController, recipeId, null, null, "promoted_collection")
            },
        )
    }

}
