/*
 * Registers the Wi-Fi setup destinations of the settings flow on a navigation graph and connects
 * each screen's callbacks to calls on one shared controller. The network selection screen branches
 * to password entry, existing-network confirmation, manual connection or help. Each route built
 * there carries the appliance UUID, which the next destination reads back from its back stack
 * entry. The completion callbacks pop back to the settings route, and every back callback
 * navigates up one level.
 */
package com.zensaro.companion.app.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.zensaro.companion.app.ui.wifiSetup.EnterPasswordScreen
import com.zensaro.companion.app.ui.wifiSetup.ManualWifiConnectScreen
import com.zensaro.companion.app.ui.wifiSetup.NetworkHelpScreen
import com.zensaro.companion.app.ui.wifiSetup.SelectNetworkScreen
import com.zensaro.companion.app.ui.wifiSetup.WifiConnectedScreen
import my.LogFlags
import org.lighthousegames.logging.logging

/**
 * Only the completion handlers write to this logger, and only when LogFlags.isLoggingEnabled is
 * set.
 */
private val log = logging()

/**
 * The completion handlers pop to Screens.Settings.settings.route, so that route should already be
 * on this controller's back stack. If it is not there, popBackStack returns false and leaves the
 * stack unchanged.
 */
fun NavGraphBuilder.addSettingsWifiSetupNavigation(navController: NavHostController) {
    val wifiSetupNavigation = Screens.Settings.WifiSetup

    // A missing or unreadable UUID argument makes the lambda return early, so this destination
    // draws nothing and offers no callbacks.
    composable(
        route = wifiSetupNavigation.selectNetwork.route,
    ) { backStackEntry ->

        val applianceUUID =
            wifiSetupNavigation.selectNetwork.getApplianceUUID(backStackEntry) ?: return@composable

        // The SSID and security type chosen here are encoded into the password route together with
        // the UUID, because the password destination cannot render without all three.
        SelectNetworkScreen(
            applianceUUID = applianceUUID,
            onBackClicked = {
                navController.navigateUp()
            },
            onNetworkSelected = { networkSSID, securityType ->
                val route = wifiSetupNavigation.enterPassword.createRoute(
                    netSSID = networkSSID,
                    applianceUUID = applianceUUID,
                    securityType = securityType,
                )
                navController.navigate(route)
            },
            onConnectToExistingNetwork = {
                val route = wifiSetupNavigation.connectedNetwork.createRoute(
                    applianceUUID = applianceUUID,
                )
                navController.navigate(route)
            },
            onManuallyConnectToNetwork = {
                navController.navigate(
                    wifiSetupNavigation.manualNetworkConnect.createRoute(applianceUUID),
                )
            },
            onNeedHelpClicked = {
                navController.navigate(
                    wifiSetupNavigation.networkHelp.route,
                )
            },
            onSkipClicked = null,
        )
    }

    composable(
        route = wifiSetupNavigation.enterPassword.route,
    ) { backStackEntry ->

        val applianceUUID =
            wifiSetupNavigation.enterPassword.getApplianceUUID(backStackEntry) ?: return@composable
        // The SSID and security type are checked the same way as the UUID: if any one of the three
        // is absent, nothing is drawn.
        val networkSSID = wifiSetupNavigation.enterPassword.getNetworkSSID(backStackEntry) ?: return@composable
        val securityType = wifiSetupNavigation.enterPassword.getSecurityType(backStackEntry) ?: return@composable

        // Completion pops with inclusive false, so the settings entry stays on the stack and every
        // setup entry above it is removed. For example, the stack settings, selectNetwork,
        // enterPassword becomes settings.
        EnterPasswordScreen(
            networkSSID = networkSSID,
            applianceUUID = applianceUUID,
            securityType = securityType,
            onBackClick = {
                navController.navigateUp()
            },
            onDone = {
                if (LogFlags.isLoggingEnabled) log.g(log.e(), "Navigate back to appliance settings")
                navController.popBackStack(Screens.Settings.settings.route, false)
            },
            onNeedHelpClicked = {
                navController.navigate(
                    wifiSetupNavigation.networkHelp.route,
                )
            },
        )
    }

    composable(
        route = wifiSetupNavigation.connectedNetwork.route,
    ) { backStackEntry ->

        val applianceUUID =
            wifiSetupNavigation.connectedNetwork.getApplianceUUID(backStackEntry) ?: return@composable

        // This destination has no help callback, unlike the password and manual screens.
        WifiConnectedScreen(
            applianceUUID = applianceUUID,
            onBackClick = {
                navController.navigateUp()
            },
            onDone = {
                if (LogFlags.isLoggingEnabled) log.g(log.e(), "Navigate back to appliance settings")
                navController.popBackStack(Screens.Settings.settings.route, false)
            },
        )
    }
    composable(
        route = wifiSetupNavigation.manualNetworkConnect.route,
    ) { backStackEntry ->

        val applianceUUID =
            wifiSetupNavigation.manualNetworkConnect.getApplianceUUID(backStackEntry) ?: return@composable

        ManualWifiConnectScreen(
            applianceUUID = applianceUUID,
            onBackClick = {
                navController.navigateUp()
            },
            onDone = {
                if (LogFlags.isLoggingEnabled) log.g(log.e(), "Navigate back to appliance settings")
                navController.popBackStack(Screens.Settings.settings.route, false)
            },
            onNeedHelpClicked = {
                navController.navigate(
                    wifiSetupNavigation.networkHelp.route,
                )
            },
        )
    }
    // The help route takes no arguments. It can be opened from three screens, and navigateUp
    // returns to whichever one opened it.
    composable(
        route = wifiSetupNavigation.networkHelp.route,
    ) {
        NetworkHelpScreen(
            onBackClick = {
                navController.navigateUp()
            },
        )
    }
}
