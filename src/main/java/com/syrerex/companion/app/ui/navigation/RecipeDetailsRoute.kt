package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import org.lighthousegames.logging.KmLog
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.recipe.RecipeDetailsScreen
import app.logging2.Logging2

class RecipeDetailsRoute(private val navController: AppNavController, private val log: KmLog) {
    @Composable
    fun renderRecipeDetails(key: Screens.RecipeDetails) {
        val id = key.id
        val probeSlotIndex = key.probeSlotIndex
        val applianceId = key.applianceId
        val callingContext = key.callingContext
        RecipeDetailsScreen(
            id = id,
            applianceId = applianceId,
            callingContext = callingContext,
            firePageView = false,
            onBack = { navController.popBackStack() },
            onPlayerWithProbeSelection = { addedRecipeSessionId ->
                if (Logging2.isDebugEnabled) log.b(log.e(), "${applianceId.toString()} navigate to PlayerWithProbeSelection slot($probeSlotIndex)")
                navController.navigate(Screens.RecipePlayerWithProbeSelection(addedRecipeSessionId, probeSlotIndex))
            },
            onScanForAppliance = { navController.navigate(Screens.ScanForAppliance()) },
            onAppliances = { navController.navigateToAppliances() },
        )
    }

}
