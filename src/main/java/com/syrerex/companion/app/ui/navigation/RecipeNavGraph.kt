package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.recipe.RecipePlayerScreen2
import app.logging2.Logging2

/**
 * Player screen shared by both player routes. probeSlotIndex is reused on restart, so the new
 * details screen keeps the same slot.
 */
@Composable
fun recipePlayerScreen(
    sessionId: String,
    navController: AppNavController,
    probeSlotIndex: Int?,
) {
    RecipePlayerScreen2(
        sessionId = sessionId,
        probeSlotIndex = probeSlotIndex,
        onRestartRecipe = { recipeId -> restartRecipe(navController, probeSlotIndex, recipeId) },
        onApplianceDetails = { applianceId -> openApplianceDetails(navController, applianceId) },
        onBack = { popToRecipeDetails(navController) },
    )
}

private fun popToRecipeDetails(navController: AppNavController) {
    // Uses the same popUpTo target as navigateToRecipeDetails but passes true instead of false.
    navController.popUpTo(Screens.RecipeDetails::class, true)
}

private fun openApplianceDetails(navController: AppNavController, applianceId: String) {
    navigateToApplianceDetails(navController, applianceId)
}

private fun restartRecipe(
    navController: AppNavController,
    probeSlotIndex: Int?,
    recipeId: String,
) {
    // The message string is only built when info logging is enabled.
    if (Logging2.isInfoEnabled) logger.g(logger.e(), "restart recipe $recipeId probeTargetSlot $probeSlotIndex")
    // A restart carries the probe slot over but always drops the appliance id.
    navigateToRecipeDetails(
        navController = navController,
        recipeId = recipeId,
        slotIndexStr = probeSlotIndex,
        applianceId = null,
        callingContext = "guidance_screen",
    )
}

fun navigateToRecipeDetails(
    navController: AppNavController,
    recipeId: String,
    slotIndexStr: Int?,
    applianceId: String?,
    callingContext: String?,
) {
    // Order matters: the stack is cut back to RecipeDetails first, and only then is the new
    // details entry pushed on top.
    navController.popUpTo(Screens.RecipeDetails::class, false)
    navController.navigate(Screens.RecipeDetails(id = recipeId, probeSlotIndex = slotIndexStr, applianceId = applianceId, callingContext = callingContext))
}

private fun navigateToApplianceDetails(navController: AppNavController, applianceId: String) {
    // Appliances is set through navigateToRoot first, so ApplianceDetails is pushed above it.
    navController.navigateToAppliances()
    navController.navigate(Screens.ApplianceDetails(applianceId = applianceId))
}

fun AppNavController.navigateToAppliances() {
    navigateToRoot(Screens.Appliances())
}

private val logger: KmLog = logging()
