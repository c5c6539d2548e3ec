/*
 * Registers the destinations reached from an appliance dashboard, and provides the context walk
 * that finds the hosting MainActivity. Four entries use the destination factories from their own
 * files. The rest are built inline, including the software update screen and the three-step
 * doneness guide chain. In that chain, each step copies the probe slot index and appliance id into
 * the next route key, so the final recipe player still knows which probe slot to use.
 */
package com.syrerex.companion.app.ui.navigation

import android.content.Context
import android.content.ContextWrapper
import androidx.navigation3.runtime.EntryProviderScope
import org.lighthousegames.logging.KmLog
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.companion.app.ui.ota.UpdateProgressScreen
import com.syrerex.companion.app.ui.ota.UpdateProgressScreenEntryPoint
import com.syrerex.companion.app.ui.recipe.DonenessGuideCategoriesScreen
import com.syrerex.companion.app.ui.recipe.DonenessGuideRecipeListScreen
import com.syrerex.companion.app.ui.recipe.RecipeDetailsScreen

/** Walks the [ContextWrapper] chain until the hosting [MainActivity] is found, or returns null. */
fun Context.findActivity(): MainActivity? {
    if (this is MainActivity) return this
    // Each wrapper step recurses into baseContext, so nested wrappers are unwrapped one level at a
    // time. A context that is neither a MainActivity nor a wrapper stops the walk with null.
    if (this is ContextWrapper) {
        return baseContext.findActivity()
    }
    return null
}

/**
 * Registers an appliance's screens: its dashboard, graph sharing, remote display set-up, probe
 * linking, software update and the doneness guide opened from a probe (categories, their
 * recipes, a recipe's details).
 */
fun EntryProviderScope<Any>.addLaunchpadNavigation(log: KmLog, navController: AppNavController) {
    // Each destination factory is called once at registration, and the composable it returns
    // captures this navController.
    entry<Screens.ApplianceDetails>(content = ApplianceDetailsDestination(navController))
    entry<Screens.ShareGraphOptions>(content = ShareGraphOptionsDestination(navController))
    entry<Screens.RemoteDisplaySetup>(content = RemoteDisplaySetupDestination(navController))
    entry<Screens.LinkApplianceToProbes>(content = LinkApplianceToProbesDestination(navController))
    entry<Screens.SoftwareUpdate> {
        // Both the back action and the update-complete action pop the back stack. Reset handling
        // is delegated to ResetClicked with the shared logger.
        UpdateProgressScreen(
            applianceId = it.id,
            entryPoint = UpdateProgressScreenEntryPoint.DEFAULT,
            handleReset = ResetClicked(log, navController),
            backClicked = { navController.popBackStack() },
            onUpdateCompleteClicked = { navController.popBackStack() },
            showContactUs = { phoneNumber, email ->
                navController.navigate(Screens.Settings.ContactUs(phoneNumber, email, false))
            },
        )
    }
    entry<Screens.DonenessGuideCategories> { key ->
        DonenessGuideCategoriesScreen(
            backClicked = { navController.popBackStack() },
            onCategorySelected = { categoryId ->
                navController.navigate(Screens.DonenessGuideList(categoryId, key.probeSlotIndex, key.applianceId))
            },
        )
    }
    // The category id arrives from the categories screen's selection. categorySlug is always null
    // on this path.
    entry<Screens.DonenessGuideList> { key ->
        DonenessGuideRecipeListScreen(
            categoryId = key.categoryId,
            categorySlug = null,
            backClicked = { navController.popBackStack() },
            onRecipeSelected = { recipeId ->
                navController.navigate(
                    Screens.DonenessGuideDetails(recipeId, key.probeSlotIndex, key.applianceId, key.categoryId, "doneness_guide"),
                )
            },
        )
    }
    // The sessionId parameter is fed from callingContext, which the list step sets to
    // "doneness_guide". Getting started opens the probe-selecting recipe player with the original
    // probe slot index.
    entry<Screens.DonenessGuideDetails> { key ->
        RecipeDetailsScreen(
            recipeId = key.id,
            applianceId = key.applianceId,
            sessionId = key.callingContext,
            isDonenessGuide = true,
            categoryId = key.categoryId,
            backClicked = { navController.popBackStack() },
            onGetStarted = { addedRecipeSessionId ->
                navController.navigate(Screens.RecipePlayerWithProbeSelection(addedRecipeSessionId, key.probeSlotIndex))
            },
            startPairing = { navController.navigate(Screens.ScanForAppliance()) },
            navigateToAppliancesTab = { navController.navigateToAppliances() },
        )
    }
}
