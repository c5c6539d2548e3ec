/*
 * Shows one recipe's details and wires up its actions. Back pops the stack. Get started opens the
 * player for the newly added session and carries the slot over. Pairing opens the appliance scan.
 * The appliances action resets to the appliances root.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import org.lighthousegames.logging.KmLog
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.recipe.RecipeDetailsScreen

class RecipeDetailsRoute(private val navController: AppNavController, private val log: KmLog) {
    @Composable
    fun renderRecipeDetails(key: Screens.RecipeDetails) {
        val id = key.id
        val probeSlotIndex = key.probeSlotIndex
        val applianceId = key.applianceId
        // The calling context string goes into the details screen's sessionId parameter, and
        // isDonenessGuide is always false from this route.
        val callingContext = key.callingContext
        RecipeDetailsScreen(
            recipeId = id,
            applianceId = applianceId,
            sessionId = callingContext,
            isDonenessGuide = false,
            backClicked = { navController.popBackStack() },
            onGetStarted = { addedRecipeSessionId ->
                log.d { "${applianceId.toString()} navigate to PlayerWithProbeSelection slot($probeSlotIndex)" }
                navController.navigate(Screens.RecipePlayerWithProbeSelection(addedRecipeSessionId, probeSlotIndex))
            },
            startPairing = { navController.navigate(Screens.ScanForAppliance()) },
            navigateToAppliancesTab = { navController.navigateToAppliances() },
        )
    }

}
