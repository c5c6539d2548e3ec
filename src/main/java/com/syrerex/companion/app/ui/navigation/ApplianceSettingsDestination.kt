package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.analytics.SmartProbeLinkingEntryContext
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.settings.ApplianceSettingsScreen

/**
 * Hosts ApplianceSettingsScreen for one appliance and turns each of its callbacks into a
 * navigation step keyed by the route's id.
 */
internal class ApplianceSettingsDestination(
    private val navController: AppNavController
) {

    @Composable
    fun showApplianceSettings(it: Screens.Settings.ApplianceSettings) {
        // Only forwarded to product re-registration.
        val source = it.source
        val id = it.id
        // Read from the screen current at composition; any screen other than AppSettings yields
        // true.
        val isNestedInAppSettings = navController.currentScreen() !is Screens.Settings.AppSettings

        // Phone and email reach ContactUs only when enabled in config, otherwise null; feedback
        // needs both the caller's request and ticket submission enabled. WiFi setup and software
        // update ignore their callback argument and use the route id.
        ApplianceSettingsScreen(
            deviceId = id,
            isNestedInAppSettings = isNestedInAppSettings,
            onNavigateBack = { navController.popBackStack() },
            onNavigateToContactUs = { config, needFeedback ->
                navController.navigate(
                    Screens.Settings.ContactUs(
                        if (config.isEnablePhoneNumber) config.supportPhoneNumber else null,
                        if (config.isEnableSupportEmail) config.supportEmailAddress else null,
                        needFeedback && config.isEnableTicketSubmission
                    )
                )
            },
            onNavigateToWifiSetup = { _ ->
                navController.navigate(
                    Screens.Settings.WifiSetup.SelectNetwork(id)
                )
            },
            onNavigateToApplianceList = {
                navController
                    .popUpTo(Screens.Appliances::class, false)
            },
            onNavigateToTurnOnFuelSelection = {
                navController
                    .navigate(Screens.Settings.FuelTankScale(id))
            },
            onNavigateToCustomName = {
                navController
                    .navigate(Screens.Settings.CustomName(id))
            },
            onNavigateToNotificationsAndPrivacy = {
                navController
                    .navigate(Screens.Settings.NotificationsAndPrivacy())
            },
            onNavigateToSoftwareUpdate = { _ ->
                navController
                    .navigate(Screens.SoftwareUpdate(id))
            },
            onNavigateToLinkSmartProbes = {
                navController.navigate(
                    Screens.Settings.LinkProbeToAppliances(
                        router = id,
                        entryContext = SmartProbeLinkingEntryContext.PROBE_SETTINGS
                    )
                )
            },
            onNavigateToLinkApplianceToProbes = {
                navController.openLinkApplianceToProbes(id)
            },
            onNavigateToVideoTutorial = { navController.openOnboardingVideo(id) },
            onNavigateToAppTheme = { navController.openAppTheme() },
            onReRegisterProduct = { navController.openProductRegistrationRationale(id, source) },
            onSyncLocalTimeZone = { navController.openSyncLocalTimeZone(id) },
            onNavigateToAdaSupport = { navController.navigate(Screens.Settings.AdaSupport()) }
        )
    }
}
