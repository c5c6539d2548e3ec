/*
 * Registers the onboarding destinations on a NavGraphBuilder: Wi-Fi network selection, password,
 * connected and manual-connect screens, update progress, notification permission, grill naming,
 * product registration, tank scale and the closing video list. Each destination first reads its
 * route argument from the back stack entry and renders nothing if that argument is missing. Most
 * forward steps go through navigateToNextOnboardingScreen on an OnboardingViewModel obtained for
 * that destination, while back actions call popToScreenBeforePairing on the same
 * NavHostController. The destinations share that controller and the network identifier carried in
 * each route, so data passes between screens only through route arguments.
 */
package com.zensaro.companion.app.ui.navigation

import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.zensaro.companion.app.ui.helpers.launchSystemSettings
import com.zensaro.companion.app.ui.onboarding.GrantNotificationPermissionScreen
import com.zensaro.companion.app.ui.onboarding.OnboardingGlobalTankScaleScreen
import com.zensaro.companion.app.ui.onboarding.OnboardingVideoListScreen
import com.zensaro.companion.app.ui.onboarding.OnboardingViewModel
import com.zensaro.companion.app.ui.onboarding.PermissionRequestHistoryViewModel
import com.zensaro.companion.app.ui.onboarding.PermissionResult
import com.zensaro.companion.app.ui.ota.UpdateProgressScreen
import com.zensaro.companion.app.ui.ota.UpdateProgressScreenEntryPoint
import com.zensaro.companion.app.ui.registration.ProductRegistrationFormScreen
import com.zensaro.companion.app.ui.registration.ProductRegistrationRationaleScreen
import com.zensaro.companion.app.ui.settings.CustomGrillNameScreen
import com.zensaro.companion.app.ui.wifiSetup.EnterPasswordScreen
import com.zensaro.companion.app.ui.wifiSetup.ManualWifiConnectScreen
import com.zensaro.companion.app.ui.wifiSetup.NetworkSelectScreen
import com.zensaro.companion.app.ui.wifiSetup.WifiConnectedScreen
import org.lighthousegames.logging.logging

/**
 * File-level logger shared by every destination below, used to record which onboarding screen was
 * entered and why navigation moved on.
 */
private val logger = logging()

/**
 * Defines onboarding sub nav graph
 * @param navController the [NavHostController] used to navigate between the screens
 */
fun NavGraphBuilder.addOnboardingNavigation(navController: NavHostController) {
    val wifiSetupScreens = Screens.Onboarding.WifiSetup
    // Entry point of Wi-Fi setup; its single argument is forwarded to every branch it can open, so
    // the later screens receive the same identifier.
    composable(wifiSetupScreens.selectNetwork.route) { navBackStackEntry ->
        logger.i { "navigate to Onboarding WifiSetup SelectNetwork" }
        // A null argument ends the composable early, leaving the destination blank rather than
        // failing on a missing value.
        val ssid = wifiSetupScreens.selectNetwork.arg(navBackStackEntry) ?: return@composable
        // hiltViewModel scopes the instance to this back stack entry by default, so each
        // destination in this graph gets its own OnboardingViewModel rather than one shared
        // object.
        val viewModel = hiltViewModel<OnboardingViewModel>()
        NetworkSelectScreen(
            ssid = ssid,
            onNetworkSelected = { networkSSID, securityType ->
                navController.navigate(wifiSetupScreens.enterPassword.route(networkSSID, ssid, securityType))
            },
            onConnectedNetworkClick = { navController.navigate(wifiSetupScreens.connectedNetwork.route(ssid)) },
            onManualConnectClick = { navController.navigate(wifiSetupScreens.manualNetworkConnect.route(ssid)) },
            onBackClick = { navController.popToScreenBeforePairing() },
            onSkipClick = null,
            onButtonClick = { viewModel.navigateToNextOnboardingScreen(navController, ssid) },
        )
    }

    // Needs three route arguments; if any of them reads as null, nothing is drawn.
    composable(wifiSetupScreens.enterPassword.route) { navBackStackEntry ->
        logger.i { "navigate to Onboarding WifiSetup EnterPassword" }
        val ssid = wifiSetupScreens.enterPassword.arg(navBackStackEntry) ?: return@composable
        val networkId = wifiSetupScreens.enterPassword.argId(navBackStackEntry) ?: return@composable
        val security = wifiSetupScreens.enterPassword.argSecurity(navBackStackEntry) ?: return@composable
        val viewModel = hiltViewModel<OnboardingViewModel>()
        EnterPasswordScreen(
            networkId = networkId,
            ssId = ssid,
            securityType = security,
            onButtonClick = {
                logger.i { "Wi-fi setup complete.  Continue to GrantNotificationPermission screen." }
                viewModel.navigateToNextOnboardingScreen(navController, networkId)
            },
            onBackClick = { navController.popToScreenBeforePairing() },
            onGetHelpClick = { navController.navigate(Screens.Settings.WifiSetup.networkHelp.route) },
        )
    }
    // The three screens that finish Wi-Fi setup (password, already connected, manual) all end by
    // calling navigateToNextOnboardingScreen with their identifier.
    composable(wifiSetupScreens.connectedNetwork.route) { navBackStackEntry ->
        val ssid = wifiSetupScreens.connectedNetwork.arg(navBackStackEntry) ?: return@composable
        val viewModel = hiltViewModel<OnboardingViewModel>()
        logger.i { "navigate to Onboarding WifiSetup ConnectedNetwork" }
        WifiConnectedScreen(
            networkId = ssid,
            onButtonClick = {
                logger.i { "Wi-fi setup complete.  Continue to GrantNotificationPermission screen." }
                viewModel.navigateToNextOnboardingScreen(navController, ssid)
            },
            onBackClick = { navController.popToScreenBeforePairing() },
        )
    }
    composable(wifiSetupScreens.manualNetworkConnect.route) { navBackStackEntry ->
        val ssid = wifiSetupScreens.manualNetworkConnect.arg(navBackStackEntry) ?: return@composable
        val viewModel = hiltViewModel<OnboardingViewModel>()
        logger.i { "navigate to Onboarding WifiSetup ManualNetworkConnect" }
        ManualWifiConnectScreen(
            ssid = ssid,
            onButtonClick = {
                logger.i { "Wi-fi setup complete.  Continue to GrantNotificationPermission screen." }
                viewModel.navigateToNextOnboardingScreen(navController, ssid)
            },
            onBackClick = { navController.popToScreenBeforePairing() },
            onGetHelpClick = { navController.navigate(Screens.Settings.WifiSetup.networkHelp.route) },
        )
    }
    val onboardingScreens = Screens.Onboarding
    // Update progress step; besides advancing on completion it can branch to a reset destination
    // or to app settings.
    composable(onboardingScreens.onboardingUpdate.route) { navBackStackEntry ->
        val networkId = onboardingScreens.onboardingUpdate.arg(navBackStackEntry) ?: return@composable
        val viewModel = hiltViewModel<OnboardingViewModel>()
        UpdateProgressScreen(
            networkId = networkId,
            entryPoint = UpdateProgressScreenEntryPoint.ONBOARDING,
            onUpdateCancelled = {
                logger.d { "UpdateNavGraph: Reset clicked" }
                navController.navigate(Screens.resetDestination.route)
            },
            onGetHelpClick = { navController.navigateUp() },
            onUpdateComplete = { viewModel.navigateToNextOnboardingScreen(navController, networkId) },
            onConfirmCountryConfig = { countryConfig, scaleUpgradeRequired ->
                navController.navigate(
                    Screens.Settings.appSettings.route(
                        countryCode = if (countryConfig.hasCountryCode) countryConfig.countryCode else "null",
                        unitCode = if (countryConfig.hasUnitCode) countryConfig.unitCode else "null",
                        scaleUpgradeAvailable = scaleUpgradeRequired && countryConfig.scaleUpgradeSupported,
                    ),
                )
            },
        )
    }
    composable(onboardingScreens.grantNotificationPermission.route) { navBackStackEntry ->
        logger.i { "navigate to GrantNotificationPermission" }
        val networkId = onboardingScreens.grantNotificationPermission.arg(navBackStackEntry) ?: return@composable
        // The context is captured during composition because the permission callback runs later,
        // outside composition, and needs it to open system settings.
        val context = LocalContext.current
        val viewModel = hiltViewModel<OnboardingViewModel>()
        // Shared by the button and the permission callback, so every path out of this screen runs
        // the same two steps. Unlike the other destinations, it also passes this screen's own
        // route to navigateToNextOnboardingScreen.
        val moveToNextScreen = {
            navController.V()
            viewModel.navigateToNextOnboardingScreen(
                navController,
                networkId,
                onboardingScreens.grantNotificationPermission.route,
            )
        }
        // Supplies the stored permission request history to the screen.
        val permissionRequestHistoryViewModel = hiltViewModel<PermissionRequestHistoryViewModel>()
        GrantNotificationPermissionScreen(
            requestHistory = permissionRequestHistoryViewModel.permissionRequestHistory,
            onPermissionResult =
            {
                when (it) {
                    // Both granting and denying advance onboarding, so the user is never held on
                    // this screen by their choice.
                    PermissionResult.GRANTED,
                    PermissionResult.DENIED,
                    -> moveToNextScreen()

                    PermissionResult.LAUNCH_SYSTEM_SETTINGS -> {
                        // System settings are opened and onboarding advances right away, without
                        // waiting for the user to return.
                        context.launchSystemSettings()
                        moveToNextScreen()
                    }

                    else -> Unit
                }
            },
            onButtonClick = moveToNextScreen,
            onBackClick = { navController.popToScreenBeforePairing() },
        )
    }
    composable(onboardingScreens.onboardingSetGrillName.route) { navBackStackEntry ->
        logger.i { "navigate to onboarding SetGrillName" }
        val networkId = onboardingScreens.onboardingSetGrillName.arg(navBackStackEntry) ?: return@composable
        val viewModel = hiltViewModel<OnboardingViewModel>()
        // Receives no network identifier; the identifier is used only when moving on.
        CustomGrillNameScreen(
            onButtonClick = { viewModel.navigateToNextOnboardingScreen(navController, networkId) },
            onBackClick = { navController.popToScreenBeforePairing() },
            showProgressIndicator = true,
        )
    }
    val productRegistration = Screens.Onboarding.ProductRegistration
    composable(productRegistration.productRegistrationRationale.route) { navBackStackEntry ->
        logger.i { "navigate to Product Registration rationale" }
        val networkId = productRegistration.productRegistrationRationale.arg(navBackStackEntry) ?: return@composable
        // The rationale screen is the only step here with no view model: continuing opens the
        // registration form for the same network, and skipping leaves through
        // popToScreenBeforePairing.
        ProductRegistrationRationaleScreen(
            networkId = networkId,
            onButtonClick = {
                navController.navigate(productRegistration.productRegistrationForm.route(networkId))
            },
            onSkipClick = { navController.popToScreenBeforePairing() },
        )
    }
    composable(productRegistration.productRegistrationForm.route) { navBackStackEntry ->
        logger.i { "navigate to Product Registration form" }
        val networkId = productRegistration.productRegistrationForm.arg(navBackStackEntry) ?: return@composable
        val viewModel = hiltViewModel<OnboardingViewModel>()
        // Success and failure both advance, so a failed registration does not stop onboarding.
        val moveToNextScreen = { viewModel.navigateToNextOnboardingScreen(navController, networkId) }
        ProductRegistrationFormScreen(
            networkId = networkId,
            onSuccess = moveToNextScreen,
            onFailure = moveToNextScreen,
            onBackClick = { navController.popToScreenBeforePairing() },
        )
    }
    composable(onboardingScreens.onboardingTankScale.route) { navBackStackEntry ->
        logger.i { "navigate to nux tank scale weight" }
        val networkId = onboardingScreens.onboardingTankScale.arg(navBackStackEntry) ?: return@composable
        val viewModel = hiltViewModel<OnboardingViewModel>()
        // The same pattern as registration: the tank scale step moves on whatever its result.
        val moveToNextScreen = { viewModel.navigateToNextOnboardingScreen(navController, networkId) }
        OnboardingGlobalTankScaleScreen(
            networkId = networkId,
            onSuccess = moveToNextScreen,
            onFailure = moveToNextScreen,
            onBackClick = { navController.popToScreenBeforePairing() },
        )
    }
    // Video list destination; like the others, its forward step is handed to
    // navigateToNextOnboardingScreen with the network identifier.
    composable(onboardingScreens.onboardingGetStarted.route) { navBackStackEntry ->
        logger.i { "navigate to OnboardingVideoScreen" }
        val networkId = onboardingScreens.onboardingGetStarted.arg(navBackStackEntry) ?: return@composable
        val viewModel = hiltViewModel<OnboardingViewModel>()
        OnboardingVideoListScreen(
            onButtonClick = { viewModel.navigateToNextOnboardingScreen(navController, networkId) },
            onBackClick = { navController.popToScreenBeforePairing() },
        )
    }
}
