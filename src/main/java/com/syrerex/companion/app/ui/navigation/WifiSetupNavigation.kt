package com.syrerex.companion.app.ui.navigation

import androidx.navigation3.runtime.EntryProviderBuilder
import androidx.navigation3.runtime.entry
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.wifiSetup.WifiConnectedScreen
import com.syrerex.companion.app.ui.wifiSetup.enterPasswordScreen
import com.syrerex.companion.app.ui.wifiSetup.manualWifiConnectScreen
import com.syrerex.companion.app.ui.wifiSetup.networkHelpScreen
import com.syrerex.companion.app.ui.wifiSetup.networkSelectScreen

fun EntryProviderBuilder<Any>.addSettingsWifiSetupNavigation(navController: AppNavController) {
    entry<Screens.Settings.WifiSetup.SelectNetwork> {
        // Passed on to every next screen so the whole flow stays on the same appliance.
        val applianceId = it.id
        networkSelectScreen(
            id = applianceId,
            onNetworkSelected = { networkSSID, securityType ->
                navController.navigate(
                    Screens.Settings.WifiSetup.EnterWifiPassword(
                        ssid = networkSSID,
                        id = applianceId,
                        securityType = securityType,
                    )
                )
            },
            onConnectedNetworkClick = {
                navController.navigate(Screens.Settings.WifiSetup.ConnectedNetwork(applianceId))
            },
            onManualConnectClick = {
                navController.navigate(Screens.Settings.WifiSetup.ManualNetworkConnect(applianceId))
            },
            onBackClick = {
                navController.popBackStack()
            },
            onHelpClick = {
                navController.navigate(Screens.Settings.WifiSetup.NetworkHelp())
            }
        )
    }

    // Finishing pops the back stack to the ApplianceSettings entry rather than one step, so the
    // network list is not left behind this screen.
    entry<Screens.Settings.WifiSetup.EnterWifiPassword> {
        enterPasswordScreen(
            ssid = it.ssid,
            securityType = it.securityType,
            id = it.id,
            onBackClick = {
                navController.popBackStack()
            },
            onFinished = {
                navController.popBackStack(Screens.Settings.ApplianceSettings::class, false)
            },
            onHelpClick = {
                navController.navigate(Screens.Settings.WifiSetup.NetworkHelp())
            },
        )
    }

    // Done also pops to ApplianceSettings, ending the whole Wi-Fi flow at once.
    entry<Screens.Settings.WifiSetup.ConnectedNetwork> {
        val applianceId = it.id
        WifiConnectedScreen(
            id = applianceId,
            onBackClick = {
                navController.popBackStack()
            },
            onDoneClick = {
                navController.popBackStack(Screens.Settings.ApplianceSettings::class, false)
            }
        )
    }

    // Like the password screen, completing here skips the network list and returns to
    // ApplianceSettings.
    entry<Screens.Settings.WifiSetup.ManualNetworkConnect> {
        val applianceId = it.id
        manualWifiConnectScreen(
            id = applianceId,
            onBackClick = {
                navController.popBackStack()
            },
            onDoneClick = {
                navController.popBackStack(Screens.Settings.ApplianceSettings::class, false)
            },
            onHelpClick = {
                navController.navigate(Screens.Settings.WifiSetup.NetworkHelp())
            },
        )
    }

    // Reached from network select, password and manual connect; it carries no appliance id, so
    // back returns to whichever screen opened it.
    entry<Screens.Settings.WifiSetup.NetworkHelp> {
        networkHelpScreen(
            onBackClick = {
                navController.popBackStack()
            },
        )
    }
}
