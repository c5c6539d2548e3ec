/*
 * Builds the appliance dashboard destination, which creates a per-appliance GrillModeViewModel and
 * routes each of the dashboard's callbacks to a navigation target. Each callback captures the same
 * applianceId taken from the route key. Probe-slot strings are converted with toIntOrNull, so "2"
 * becomes slot 2 and a non-numeric slot becomes null rather than throwing.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.analytics.SmartProbeLinkingEntryContext
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.appliances.grillmode.GrillModeScreen
import com.syrerex.companion.app.ui.appliances.grillmode.GrillModeViewModel
import com.syrerex.companion.app.ui.ota.navigateToSoftwareUpdate
import com.syrerex.weberid.EntrySource

fun ApplianceDetailsDestination(navController: AppNavController): @Composable (Screens.ApplianceDetails) -> Unit = { key ->
    val activity = LocalContext.current.findActivity()
    val applianceId = key.id
    val grillModeViewModel = hiltViewModel<GrillModeViewModel, GrillModeViewModel.Factory> { factory ->
        factory.create(applianceId)
    }
    GrillModeScreen(
        grillModeViewModel,
        {
            // findActivity may return null, and then the portrait lock is skipped, but the back
            // navigation still runs.
            activity?.lockPortrait()
            navController.navigateBack()
        },
        {
            navController.navigate(Screens.Settings.ApplianceSettings(applianceId, EntrySource.APPLIANCE_DETAILS))
        },
        {
            navController.navigate(Screens.ShareGraphOptions(applianceId))
        },
        { probeSlot: String ->
            navController.navigate(Screens.RecipeCategories(probeSlot.toIntOrNull(), applianceId))
        },
        { sessionId: String ->
            navController.navigate(Screens.RecipePlayer(sessionId))
        },
        { recipeId: String, probeSlot: String ->
            navController.navigate(Screens.RecipeDetails(recipeId, probeSlot.toIntOrNull(), null, "guidance_screen"))
        },
        { probeSlot: String ->
            navController.navigate(Screens.DonenessGuideCategories(probeSlot.toIntOrNull(), applianceId))
        },
        {
            navController.navigate(Screens.LinkApplianceToProbes(applianceId, SmartProbeLinkingEntryContext.GRILL_DASHBOARD))
        },
        {
            navController.navigate(Screens.RemoteDisplaySetup(applianceId))
        },
        { _: String? ->
            grillModeViewModel.startOta()
            navController.navigateToSoftwareUpdate(applianceId, false)
        }
    )
}
