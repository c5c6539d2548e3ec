/*
 * Registers a nested navigation graph, routed "pairing", that starts at the appliance scan screen
 * and holds the pair, repair and repair-pair destinations. The scan, pair and repair-pair screens
 * take their screen view model from the "pairing" graph entry, so they share one instance while
 * that graph stays on the back stack. Choosing a scanned device opens the pair screen with its BLE
 * address. A successful pairing returns to a recipe screen or the appliances tab and then starts
 * onboarding. A successful repair pairing pops either the onboarding update screen or the repair
 * screen.
 */
package com.zensaro.companion.app.ui.navigation

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.zensaro.common.ui.navigation.navigateToTab
import com.zensaro.companion.app.ui.appliances.pairing.pairToApplianceScreen
import com.zensaro.companion.app.ui.appliances.pairing.repair.ApplianceRepairScreen
import com.zensaro.companion.app.ui.appliances.pairing.repair.PairToDiscoveredAppliance
import com.zensaro.companion.app.ui.appliances.scan.ScanForAppliancesScreen
import com.zensaro.companion.app.ui.onboarding.OnboardingViewModel
import org.lighthousegames.logging.logging

private val log = logging()

fun NavGraphBuilder.addPairingNavigation(navController: NavHostController) {
    // The literal "pairing" is also the key that each destination passes to getBackStackEntry, so
    // renaming this route means changing all of those lookups.
    navigation(startDestination = Screens.scanForAppliance.route(), route = "pairing") {
        composable(Screens.scanForAppliance.route()) {
            log.d { "navigate to ScanForAppliance" }
            // Keying remember on this destination's entry looks up the parent graph entry once per
            // entry instead of on every recomposition.
            val scanForApplianceEntry =
                remember(it) { navController.getBackStackEntry("pairing") }
            // An unfilled placeholder or the literal "null" means no BLE name was passed
            val bleName: String? =
                Screens.scanForAppliance.argument(it).takeUnless { it == "{ble_name}" || it == "null" }

            ScanForAppliancesScreen(
                bleNameArg = bleName,
                model = hiltViewModel(scanForApplianceEntry),
                goBack = { navController.navigateUp() },
                onBleDeviceSelected = { scannedAppliance ->
                    navController.navigate(
                        Screens.pairToAppliance.withArg(
                            scannedAppliance.bleAddress
                        )
                    )
                }
            )
        }

        composable(Screens.pairToAppliance.route()) {
            //Navigate from Scan For Appliance on Select
            val scanForApplianceEntry =
                remember(it) { navController.getBackStackEntry("pairing") }
            // Unlike the screen model, this onboarding model is scoped to this destination's own
            // back stack entry, not to the pairing graph.
            val compositeModel = hiltViewModel<OnboardingViewModel>()

            log.d { "navigate to PairToAppliance" }
            // If the route has no argument, nothing is composed for this destination.
            val bleName = Screens.pairToAppliance.argument(it) ?: return@composable

            // On success the code navigates back first and only then starts onboarding, so
            // onboarding is pushed on top of the restored recipe screen or appliances tab. The
            // second callback value is ignored.
            pairToApplianceScreen(
                bleNameArg = bleName,
                model = hiltViewModel(scanForApplianceEntry),
                onPairingSucceeded = { applianceId, _, shouldContinueF, shouldWifiOnboardingF ->
                    log.i { "PairToAppliance.onPairingSucceeded - applianceId -> $applianceId" }
                    navController.navigateToPreviousScreen()
                    compositeModel.startOnboardingFlow(
                        navController = navController,
                        applianceId = applianceId,
                        shouldContinue = shouldContinueF,
                        shouldWifiOnboarding = shouldWifiOnboardingF,
                    )
                },
                onPairingFailed = {
                    navController.navigateUp()
                },
                goBack = { navController.navigateUp() }
            )
        }

        // Selecting a device here opens repairToAppliance without putting any address in the
        // route. That screen relies only on the pairing-scoped model.
        composable(Screens.applianceRepair.route()) {
            log.d { "navigating to ApplianceRepair" }
            ApplianceRepairScreen(
                goBack = { navController.navigateUp() },
                onBleDeviceSelected = {
                    navController.navigate(Screens.repairToAppliance.route())
                }
            )
        }

        composable(Screens.repairToAppliance.route()) {
            // Navigate from ApplianceRepair on Select
            val modelEntry = remember(it) { navController.getBackStackEntry("pairing") }
            val compositeModel = hiltViewModel<OnboardingViewModel>()

            log.d { "navigating to PairToDiscoveredAppliance" }

            PairToDiscoveredAppliance(
                model = hiltViewModel(modelEntry),
                onPairingSucceeded = { applianceId ->
                    log.i { "PairToDiscoveredAppliance.onPairingSucceeded - applianceId -> $applianceId" }

                    /*IMPORTANT: this will pop off either:
                        - Screens.ApplianceRepair, OR
                        - Screens.Onboarding.SoftwareUpdate*/
                    val manuallyFromSettings = navController.popBackStack(
                        route = Screens.Onboarding.onboardingUpdate.route(),
                        inclusive = true
                    )

                    if (manuallyFromSettings) {
                        // popBackStack returned true, so the onboarding update route was on the
                        // stack and has now been removed along with everything above it. Progress
                        // is saved, and the update screen is pushed again with the appliance id as
                        // its argument.
                        log.i { "PairToDiscoveredAppliance.onPairingSucceeded - popBackStack including Screens.Onboarding.SoftwareUpdate" }
                        compositeModel.updateNuxProgress(applianceId,Screens.Onboarding.onboardingUpdate.route())
                        navController.navigate(
                            Screens.Onboarding.onboardingUpdate.withArg(
                                applianceId
                            )
                        )
                    } else {
                        // The onboarding update route was absent, so the repair screen and
                        // everything above it are popped. This returns to whatever opened the
                        // repair flow.
                        log.i { "PairToDiscoveredAppliance.onPairingSucceeded - popBackStack including Screens.ApplianceRePair" }
                        navController.popBackStack(
                            route = Screens.applianceRepair.route(),
                            inclusive = true
                        )
                    }

                },
                onPairingFailed = {
                    navController.navigateUp()
                },
            )
        }
    }
}

/**
 * Navigates back to the previous relevant screen.
 *
 * This function searches the back stack from the top for the most recent recipe-related screen
 * (recipe details, preview player or recipe). If it finds one, it pops back to that screen.
 * If not, it navigates to the appliances tab.
 */
fun NavHostController.navigateToPreviousScreen() {
    // Find latest backStackEntry with a recipe-related route
    val recipeBackStackEntry = backQueue.lastOrNull { entry ->
        entry.destination.route?.startsWith(Screens.Recipe.recipeDetails.route()) == true ||
                entry.destination.route?.startsWith(Screens.Recipe.previewPlayer.route()) == true ||
                entry.destination.route?.startsWith(Screens.Recipe.recipe.route()) == true
    }

    // destination.route is the route pattern, which is why startsWith is used to compare it with
    // the recipe route prefixes. lastOrNull picks the match nearest the top of the stack.
    val route = recipeBackStackEntry?.destination?.route

    if (route != null) {
        // inclusive = false keeps the matched recipe entry as the new top. For example, the stack
        // [appliancesTab, recipeDetails, pairing, pairToAppliance] ends at recipeDetails.
        popBackStack(
            route = route,
            inclusive = false,
        )
    } else {
        // Fallback
        navigateToTab(Screens.appliancesTab.route())
    }
}
