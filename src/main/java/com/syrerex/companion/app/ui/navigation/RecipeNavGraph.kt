/*
 * Registers the recipe screens with the entry provider and holds the shared helpers for reaching
 * the player, recipe details and appliances. Each entry builds a fresh route object from the
 * controller and renders the key it receives. Every route opens recipe details through
 * navigateToRecipeDetails, which trims the stack before pushing.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.EntryProviderScope
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.recipe.RecipePlayerScreen2

/**
 * Registers the recipes tab and the screens it opens. Each entry's content key is its route's
 * text.
 */
fun EntryProviderScope<Any>.addRecipeNavigation(log: KmLog, navController: AppNavController) {
    entry<Screens.Recipes>(ToStringEntry1) { RecipesRoute(navController).renderRecipes(it) }
    entry<Screens.RecipeCategories>(ToStringEntry2) { RecipeCategoriesRoute(navController).renderRecipeCategories(it) }
    entry<Screens.RecipeList>(ToStringEntry3) { RecipeListRoute(navController, log).renderRecipeList(it) }
    entry<Screens.RecipeDetails>(ToStringEntry4) { RecipeDetailsRoute(navController, log).renderRecipeDetails(it) }
    entry<Screens.RecipePlayer>(ToStringEntry5) { RecipePlayerRoute(navController).renderRecipePlayer(it) }
    entry<Screens.RecipePlayerWithProbeSelection>(ToStringEntry6) { PlayerWithProbeSelectionRoute(navController).renderPlayerWithProbeSelection(it) }
    entry<Screens.RecipeSearch>(ToStringEntry7) { RecipeSearchRoute(navController).renderRecipeSearch(it) }
    entry<Screens.RecipePromoCollection>(ToStringEntry8) { PromoCollectionRoute(navController, log).renderPromoCollection(it) }
    entry<Screens.SavedRecipes>(ToStringEntry9) { SavedRecipesRoute(navController, log).renderSavedRecipes(it) }
    // WebUrl is the only entry whose content is a prebuilt composable rather than a lambda that
    // creates a route class.
    entry<Screens.WebUrl>(ToStringEntry10, content = RecipeNavGraphComposables.webUrlContent)
}

@Composable
fun recipePlayerScreen(
    sessionId: String,
    navController: AppNavController,
    probeSlotIndex: Int?,
) {
    // Both player routes share this. Restart reopens details for the recipe with the same slot
    // index, and back pops the stack to the details entry.
    RecipePlayerScreen2(
        sessionId = sessionId,
        probeSlotIndex = probeSlotIndex,
        onRestartRecipe = { recipeId -> restartRecipe(navController, probeSlotIndex, recipeId) },
        onApplianceDetails = { applianceId -> openApplianceDetails(navController, applianceId) },
        onBack = { popToRecipeDetails(navController) },
    )
}

/**
 * Passes true to popUpTo, while navigateToRecipeDetails passes false before it pushes a new
 * details screen.
 */
private fun popToRecipeDetails(navController: AppNavController) {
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
    // Uses the file-level logger, because these helpers have no route log passed in.
    logger.i { "restart recipe $recipeId probeTargetSlot $probeSlotIndex" }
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
    // Calls popUpTo on the details class before navigate, so the new details screen is pushed
    // after the stack is trimmed to any existing details entry.
    navController.popUpTo(Screens.RecipeDetails::class, false)
    navController.navigate(Screens.RecipeDetails(id = recipeId, probeSlotIndex = slotIndexStr, applianceId = applianceId, callingContext = callingContext))
}

private fun navigateToApplianceDetails(navController: AppNavController, applianceId: String) {
    // Resets to the appliances root first, so the appliance details screen always sits directly on
    // that root, whichever tab the call came from.
    navController.navigateToAppliances()
    navController.navigate(Screens.ApplianceDetails(id = applianceId))
}

fun AppNavController.navigateToAppliances() {
    navigateToRoot(Screens.Appliances())
}

private val logger: KmLog = logging()
