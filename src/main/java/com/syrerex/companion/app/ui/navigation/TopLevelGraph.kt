/*
 * Registers the navigation entries for four top-level screens on a Navigation 3 entry provider
 * scope, and maps each screen's callbacks to navigation calls. Only the Appliances entry does more
 * than navigate: it creates an OnboardingViewModel and shares it between the appliance-selection
 * callback and HandleOnboardingNavigation, which then decides whether to go to the appliance
 * dashboard.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation3.runtime.EntryProviderScope
import org.lighthousegames.logging.KmLog
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.appliances.AppliancesScreen
import com.syrerex.companion.app.ui.onboarding.AnalyticsRequestScreen
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.app.ui.registration.EmailCaptureScreen
import com.syrerex.companion.app.ui.whatsnew.WhatsNewScreen

/**
 * Each entry lambda captures log and navController, so every screen navigates through the same
 * controller that the caller passes in.
 */
fun EntryProviderScope<Any>.addTopLevelNavigation(
    log: KmLog,
    navController: AppNavController,
) {
    entry<Screens.Appliances> {
        // Both the appliance-selection callback and HandleOnboardingNavigation below use this one
        // instance, so onboarding work started from a selection is seen by the routing logic.
        val onboardingViewModel: OnboardingViewModel = hiltViewModel()
        // Forced-OTA selection and navigateToSoftwareUpdate both push the same SoftwareUpdate
        // route. Recipe selection passes null for two arguments and the source tag
        // "appliances_screen". SavedRecipes receives the recipe type as its string form.
        AppliancesScreen(
            onApplianceSelected = { applianceId ->
                log.i { "[Grills Tab] Selected appliance: $applianceId" }
                onboardingViewModel.continueOnboardingFlowIfStarted(applianceId)
            },
            onApplianceRunningForcedOtaSelected = { applianceId ->
                log.i { "[Grills Tab] Selected appliance running forced OTA: $applianceId" }
                navController.navigate(Screens.SoftwareUpdate(applianceId))
            },
            showScanResults = {
                log.i { "[Grills Tab] Selected scan and pair appliance" }
                navController.navigate(Screens.ScanForAppliance())
            },
            onRecipeSelected = { recipeId ->
                log.i { "[Grills Tab] Selected recipe: $recipeId" }
                navigateToRecipeDetails(navController, recipeId, null, null, "appliances_screen")
            },
            onShowMoreSavedRecipes = { recipeType ->
                log.i { "[Grills Tab] Selected show more: $recipeType" }
                navController.navigate(Screens.SavedRecipes(recipeType.toString()))
            },
            onAppSettings = {
                log.i { "[Grills Tab] Selected app settings" }
                navController.navigate(Screens.Settings.AppSettings())
            },
            navigateToSoftwareUpdate = { applianceId ->
                log.i { "[Grills Tab] navigateToSoftwareUpdate" }
                navController.navigate(Screens.SoftwareUpdate(applianceId))
            }
        )
        // Routes the selected appliance by its onboarding (NUX) state.
        HandleOnboardingNavigation(
            navController = navController,
            viewModel = onboardingViewModel,
            null,
            onBeforeNavigate = { route ->
                log.i { "[Grills Tab] [${route.applianceId}] NUX incomplete. Navigating to ${route.progress}" }
            },
            onPairingRequired = { route ->
                log.i { "[Grills Tab] [${route.applianceId}] NUX complete. Navigating to Dashboard (ApplianceDetails.Main)" }
                navController.navigate(Screens.ApplianceDetails(route.applianceId))
            },
        )
    }
    // This entry, and the two that follow, only return to the previous destination with navigateUp
    // and push no new route.
    entry<Screens.WhatsNewScreen> {
        WhatsNewScreen(
            closeView = {
                navController.navigateUp()
            }
        )
    }
    entry<Screens.AnalyticsOptIn> {
        AnalyticsRequestScreen(
            onBackClick = {
                navController.navigateUp()
            },
        )
    }
    entry<Screens.RegistrationEmailCapture> {
        EmailCaptureScreen(
            onBackClicked = {
                navController.navigateUp()
            },
        )
    }
}
