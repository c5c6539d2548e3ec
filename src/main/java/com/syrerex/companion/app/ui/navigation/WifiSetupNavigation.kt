/*
 * Registers the Wi-Fi setup screens of the settings flow with a Navigation 3 entry provider, and
 * turns each screen's callbacks into calls on one shared AppNavController. SelectNetwork branches
 * to password entry, the connected-network view, manual connect or help. Each branch passes the
 * appliance id forward inside the destination key. Back callbacks pop one entry. Completion
 * callbacks target ApplianceSettings by class, so the whole setup flow unwinds in one call.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.navigation3.runtime.EntryProviderScope
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.wifiSetup.EnterPasswordScreen
import com.syrerex.companion.app.ui.wifiSetup.ManualWifiConnectScreen
import com.syrerex.companion.app.ui.wifiSetup.NetworkHelpScreen
import com.syrerex.companion.app.ui.wifiSetup.SelectNetworkScreen
import com.syrerex.companion.app.ui.wifiSetup.WifiConnectedScreen

/**
 * Must be called inside an entry-provider block. Every destination key it navigates to is handled
 * by an entry declared here.
 */
fun EntryProviderScope<Any>.addSettingsWifiSetupNavigation(navController: AppNavController) {
    entry<Screens.Settings.WifiSetup.SelectNetwork> {
        // The id is read once from the key. Every lambda below then builds its next key with that
        // same appliance id.
        val applianceId = it.id
        SelectNetworkScreen(
            applianceId = applianceId,
            showEnterWifiPassword = { networkSSID, securityType ->
                navController.navigate(
                    Screens.Settings.WifiSetup.EnterWifiPassword(
                        ssid = networkSSID,
                        id = applianceId,
                        securityType = securityType,
                    )
                )
            },
            showConnectedNetwork = {
                navController.navigate(Screens.Settings.WifiSetup.ConnectedNetwork(applianceId))
            },
            showManualWifiConnect = {
                navController.navigate(Screens.Settings.WifiSetup.ManualNetworkConnect(applianceId))
            },
            backClicked = {
                navController.popBackStack()
            },
            onClickActionButton = {
                navController.navigate(Screens.Settings.WifiSetup.NetworkHelp())
            }
        )
    }

    // The SSID and security type arrive in the key built by SelectNetwork's showEnterWifiPassword
    // callback, so this screen does no lookup of its own.
    entry<Screens.Settings.WifiSetup.EnterWifiPassword> {
        EnterPasswordScreen(
            networkSSID = it.ssid,
            securityType = it.securityType,
            applianceId = it.id,
            backClicked = {
                navController.popBackStack()
            },
            wifiSetupComplete = {
                navController.popBackStack(Screens.Settings.ApplianceSettings::class, false)
            },
            onHelp = {
                navController.navigate(Screens.Settings.WifiSetup.NetworkHelp())
            },
        )
    }

    // This screen has no help callback, unlike password entry and manual connect.
    entry<Screens.Settings.WifiSetup.ConnectedNetwork> {
        val applianceId = it.id
        WifiConnectedScreen(
            applianceId = applianceId,
            backClicked = {
                navController.popBackStack()
            },
            wifiSetupComplete = {
                navController.popBackStack(Screens.Settings.ApplianceSettings::class, false)
            }
        )
    }

    // Manual entry carries only the appliance id. No SSID or security type is passed in, unlike
    // the password route.
    entry<Screens.Settings.WifiSetup.ManualNetworkConnect> {
        val applianceId = it.id
        ManualWifiConnectScreen(
            applianceId = applianceId,
            backClicked = {
                navController.popBackStack()
            },
            wifiSetupComplete = {
                navController.popBackStack(Screens.Settings.ApplianceSettings::class, false)
            },
            onHelp = {
                navController.navigate(Screens.Settings.WifiSetup.NetworkHelp())
            },
        )
    }

    // The help key has no id, so NetworkHelp can open from three screens. Back pops to whichever
    // screen opened it.
    entry<Screens.Settings.WifiSetup.NetworkHelp> {
        NetworkHelpScreen(
            backClicked = {
                navController.popBackStack()
            },
        )
    }
}
