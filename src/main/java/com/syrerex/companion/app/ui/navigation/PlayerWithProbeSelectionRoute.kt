/*
 * Renders the player for a recipe session that was started with a chosen probe slot, and passes
 * both values unchanged to the shared player composable.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController

class PlayerWithProbeSelectionRoute(private val navController: AppNavController) {
    @Composable
    fun renderPlayerWithProbeSelection(key: Screens.RecipePlayerWithProbeSelection) {
        val sessionId = key.sessionId
        val probeSlotIndex = key.probeSlotIndex
        recipePlayerScreen(sessionId = sessionId, navController = navController, probeSlotIndex = probeSlotIndex)
    }

}
