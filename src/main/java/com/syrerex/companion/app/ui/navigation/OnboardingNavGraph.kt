/*
 * Registers the Compose navigation entries for the onboarding steps that follow pairing, and moves
 * between them using a progress value held by OnboardingViewModel. Entries that host a screen
 * directly create a view model, render the screen, and pass that screen's progress marker to
 * HandleOnboardingNavigation. That function stores the marker in the view model and watches its
 * nuxRoute. When nuxRoute differs from the current route, it turns the progress into a NavKey
 * through resolveNuxScreen and navigates. Progress values that have no screen fall back to
 * onPairingRequired.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation3.runtime.EntryProviderScope
import org.lighthousegames.logging.KmLog
import com.syrerex.analytics.SmartProbeLinkingEntryContext
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.onboarding.OnboardingGlobalTankScaleScreen
import com.syrerex.companion.app.ui.onboarding.OnboardingVideoScreen
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.app.ui.wifiSetup.SelectNetworkScreen
import com.syrerex.companion.nux.CompanionNuxProgress
import com.syrerex.companion.nux.DeepLinkParams
import com.syrerex.weberid.EntrySource
import androidx.navigation3.runtime.NavKey

/**
 * Registers the onboarding steps that follow pairing. Each step reports its own progress marker
 * through [HandleOnboardingNavigation], which then opens the step the view model picks next.
 */
fun EntryProviderScope<Any>.addOnboardingNavigation(log: KmLog, navController: AppNavController) {
    entry<Screens.Onboarding.SoftwareUpdate>(OnboardingEntryToString1) { OnboardingNavGraphKtAddOnboardingNavigation5(log, navController)(it) }
    entry<Screens.Onboarding.GrantNotificationPermission>(OnboardingEntryToString2) { OnboardingNavGraphKtAddOnboardingNavigation6(navController)(it) }
    entry<Screens.Onboarding.SetGrillName>(OnboardingEntryToString3) { OnboardingNavGraphKtAddOnboardingNavigation7(navController)(it) }
    // Every step below that renders its screen inline follows the same pattern: the view model is
    // scoped to this entry, and the step's own progress is reported after the screen.
    entry<Screens.Onboarding.TankScale>(OnboardingEntryToString4) {
        val id = it.id
        val onboardingViewModel: OnboardingViewModel = hiltViewModel()
        OnboardingGlobalTankScaleScreen(
            applianceId = id,
            onFinished = ContinueOnboarding(onboardingViewModel, id),
            onSkip = { onboardingViewModel.navigateToNextOnboardingScreen(id, true) },
            backClicked = OnboardingNavGraphKtAddOnboardingNavigation8PopToPairing(navController),
        )
        HandleOnboardingNavigation(
            navController = navController,
            viewModel = onboardingViewModel,
            route = remember { OnboardingViewModel.NuxRoute(id, CompanionNuxProgress.TANK_SCALE) },
        )
    }
    entry<Screens.Onboarding.ProductRegistrationRationale>(OnboardingEntryToString5) { ProductRegistrationRationaleRoute(navController).renderProductRegistrationRationale(it) }
    entry<Screens.Onboarding.ProductRegistrationForm>(OnboardingEntryToString6) { ProductRegistrationFormRoute(navController).renderProductRegistrationForm(it) }
    entry<Screens.Onboarding.ScanAndSetAcrForAppliance>(OnboardingEntryToString7) { ScanAndSetAcrRoute(log, navController)(it) }
    entry<Screens.Onboarding.LinkApplianceToProbes>(OnboardingEntryToString8) { LinkApplianceToProbesRoute(navController)(it) }
    entry<Screens.Onboarding.LinkProbeToAppliances>(OnboardingEntryToString9) { LinkProbeToAppliancesRoute(navController)(it) }
    entry<Screens.Onboarding.OnboardingVideoScreen>(OnboardingEntryToString10) {
        val id = it.id
        val onboardingViewModel: OnboardingViewModel = hiltViewModel()
        OnboardingVideoScreen(
            applianceId = id,
            onContinue = ContinueOnboarding(onboardingViewModel, id),
            navigateBack = { navController.popToScreenBeforePairing() },
        )
        HandleOnboardingNavigation(
            navController = navController,
            viewModel = onboardingViewModel,
            route = remember { OnboardingViewModel.NuxRoute(id, CompanionNuxProgress.GET_STARTED) },
        )
    }
    // All three navigation callbacks carry the same appliance id, so the password,
    // connected-network and manual-connect entries further down stay tied to this appliance.
    entry<Screens.Onboarding.WifiSetup.SelectNetwork>(OnboardingEntryToString11) {
        val id = it.id
        val onboardingViewModel: OnboardingViewModel = hiltViewModel()
        SelectNetworkScreen(
            applianceId = id,
            showEnterWifiPassword = EnterWifiPasswordCallback(navController, id),
            showConnectedNetwork = ConnectedNetworkCallback(navController, id),
            showManualWifiConnect = { navController.navigate(Screens.Onboarding.WifiSetup.ManualNetworkConnect(id)) },
            backClicked = PopBeforePairingFromWifiAction(navController),
            onClickActionButton = CompleteWifiSetupAction(log, onboardingViewModel, id),
        )
        HandleOnboardingNavigation(
            navController = navController,
            viewModel = onboardingViewModel,
            route = remember { OnboardingViewModel.NuxRoute(id, CompanionNuxProgress.SELECT_NETWORK) },
        )
    }
    // These Wi-Fi sub-steps call no HandleOnboardingNavigation here, so they report no progress
    // marker of their own through this graph.
    entry<Screens.Onboarding.WifiSetup.EnterWifiPassword>(OnboardingEntryToString12) { EnterWifiPasswordRoute(navController, log)(it) }
    entry<Screens.Onboarding.WifiSetup.ConnectedNetwork>(OnboardingEntryToString13) { ConnectedNetworkRoute(navController, log)(it) }
    entry<Screens.Onboarding.WifiSetup.ManualNetworkConnect>(OnboardingEntryToString14) { ManualNetworkConnectRoute(navController, log)(it) }
}

/**
 * route may be null, in which case no progress is reported, but the function still follows
 * whatever route the view model emits. By default, a progress with no screen sends the user back
 * through ensureAppliancesRoute.
 */
@Composable
fun HandleOnboardingNavigation(
    navController: AppNavController,
    viewModel: OnboardingViewModel,
    route: OnboardingViewModel.NuxRoute?,
    onBeforeNavigate: (OnboardingViewModel.NuxRoute) -> Unit = {},
    onPairingRequired: (OnboardingViewModel.NuxRoute) -> Unit = { navController.ensureAppliancesRoute() },
) {
    // Keyed on route, so the progress is written once when the entry first composes and again only
    // if a different route is passed.
    LaunchedEffect(route) {
        route?.let {
            viewModel.setNuxProgress(it.applianceId, it.progress)
        }
    }

    // Before the first emission the value is null, and the early return keeps the navigation
    // effect below out of composition.
    val navigateRoute by viewModel.nuxRoute.collectAsState(initial = null)
    val targetRoute = navigateRoute ?: return
    // Nothing to do while the view model still points at the current route.
    if (targetRoute == route) {
        // Returning here also removes the effect below from composition, which cancels any run of
        // it that is still in progress.
        return
    }

    // Keyed on targetRoute, so each new target is handled once. Example: the current route is (id,
    // TANK_SCALE) and the view model emits (id, GRILL_NAME); this resolves to SetGrillName(id),
    // runs onBeforeNavigate and then navigates.
    LaunchedEffect(targetRoute) {
        // CONNECTED has no screen in the mapping below, so it is handled first: the view model is
        // asked to work out the next step, which arrives as a new nuxRoute and reruns this
        // function.
        if (targetRoute.progress == CompanionNuxProgress.CONNECTED) {
            viewModel.navigateToNextOnboardingScreen(
                applianceId = targetRoute.applianceId,
                isSilabsAppliance = false
            )
        } else {
            val destination = resolveNuxScreen(
                progress = targetRoute.progress,
                applianceId = targetRoute.applianceId,
                deepLinkParams = targetRoute.deepLinkParams
            )
            if (destination != null) {
                onBeforeNavigate(targetRoute)
                navController.navigate(destination)
            } else {
                // Reached for UNKNOWN, DONE and PAIR_ADDITIONAL_DEVICES, which all map to null.
                onPairingRequired(targetRoute)
            }
        }
    }
}

/**
 * A public entry point over the private mapping, so callers outside this file can resolve a
 * progress value without navigating.
 */
fun resolveNuxScreen(
    progress: CompanionNuxProgress,
    applianceId: String,
    deepLinkParams: DeepLinkParams?
): NavKey? {
    return progress.mapNuxProgressToScreen(applianceId, deepLinkParams)
}

/**
 * The when has no else branch, so adding a new CompanionNuxProgress constant will not compile
 * until it is mapped here.
 */
private fun CompanionNuxProgress.mapNuxProgressToScreen(
    applianceId: String,
    deepLinkParams: DeepLinkParams?
): NavKey? = when (this) {
    CompanionNuxProgress.UNKNOWN -> null
    CompanionNuxProgress.CONNECTED -> null
    // Only this step receives deepLinkParams; every other branch drops them.
    CompanionNuxProgress.SET_SILABS_ACR -> Screens.Onboarding.ScanAndSetAcrForAppliance(applianceId, null, null, deepLinkParams)
    CompanionNuxProgress.SELECT_NETWORK -> Screens.Onboarding.WifiSetup.SelectNetwork(id = applianceId)
    CompanionNuxProgress.SOFTWARE_UPDATE -> Screens.Onboarding.SoftwareUpdate(applianceId)
    CompanionNuxProgress.NOTIFICATION_PERMISSION -> Screens.Onboarding.GrantNotificationPermission(applianceId)
    // Unlike the other steps, this destination belongs to Screens.WeberId; like product
    // registration, it is tagged with EntrySource.NUX.
    CompanionNuxProgress.WEBERID_ACCOUNT_TEASER -> Screens.WeberId.TeaserScreen(applianceId, EntrySource.NUX)
    CompanionNuxProgress.PRODUCT_REGISTRATION -> Screens.Onboarding.ProductRegistrationRationale(applianceId, EntrySource.NUX)
    CompanionNuxProgress.TANK_SCALE -> Screens.Onboarding.TankScale(applianceId)
    CompanionNuxProgress.GRILL_NAME -> Screens.Onboarding.SetGrillName(applianceId)
    CompanionNuxProgress.GET_STARTED -> Screens.Onboarding.OnboardingVideoScreen(applianceId)
    CompanionNuxProgress.DONE -> null
    // Both probe-linking directions pass the NUX linking context, so those screens can tell they
    // were opened from onboarding.
    CompanionNuxProgress.LINK_PROBE_TO_APPLIANCES -> {
        Screens.Onboarding.LinkProbeToAppliances(applianceId, SmartProbeLinkingEntryContext.NUX)
    }
    CompanionNuxProgress.LINK_APPLIANCE_TO_PROBES -> {
        Screens.Onboarding.LinkApplianceToProbes(applianceId, SmartProbeLinkingEntryContext.NUX)
    }
    CompanionNuxProgress.PAIR_ADDITIONAL_DEVICES -> null
}
