/*
 * Opens the player for a session started without a probe slot, so the slot index passed is always
 * null.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController

class RecipePlayerRoute(private val navController: AppNavController) {
    @Composable
    fun renderRecipePlayer(key: Screens.RecipePlayer) {
        recipePlayerScreen(sessionId = key.sessionId, navController = navController, probeSlotIndex = null)
    }

}
