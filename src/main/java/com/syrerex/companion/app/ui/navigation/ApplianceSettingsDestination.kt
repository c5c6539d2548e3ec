/*
 * Renders the settings screen for one appliance and turns each of its callbacks into a step on the
 * shared AppNavController. The route supplies the appliance id and source flow. The id is passed
 * to many of the child screens, while the source flow goes only to product registration. Back pops
 * the stack, and the appliances callback pops up to an existing Appliances entry.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.analytics.SmartProbeLinkingEntryContext
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.settings.ApplianceSettingsScreen

internal class ApplianceSettingsDestination(
    private val navController: AppNavController
) {

    @Composable
    fun showApplianceSettings(it: Screens.Settings.ApplianceSettings) {
        val source = it.sourceFlow
        val id = it.id
        // This is true whenever the screen currently on top is anything other than AppSettings,
        // and the value is handed to the screen as isPreview.
        val isNestedInAppSettings = navController.currentScreen() !is Screens.Settings.AppSettings

        ApplianceSettingsScreen(
            applianceId = id,
            isPreview = isNestedInAppSettings,
            backClicked = { navController.popBackStack() },
            showContactUs = { config, needFeedback ->
                navController.navigate(
                    Screens.Settings.ContactUs(
                        if (config.enablePhoneNumber) config.supportPhoneNumber else null,
                        if (config.enableSupportEmail) config.supportEmailAddress else null,
                        needFeedback && config.enableTicketSubmission
                    )
                )
            },
            showSelectNetworks = { _ ->
                navController.navigate(
                    Screens.Settings.WifiSetup.SelectNetwork(id)
                )
            },
            showAppliances = {
                navController
                    .popUpTo(Screens.Appliances::class, false)
            },
            showFuelTankScale = {
                navController
                    .navigate(Screens.Settings.FuelTankScale(id))
            },
            showCustomName = {
                navController
                    .navigate(Screens.Settings.CustomName(id))
            },
            showNotificationsAndPrivacyScreen = {
                navController
                    .navigate(Screens.Settings.NotificationsAndPrivacy())
            },
            updateShowMoreClicked = { _ ->
                navController
                    .navigate(Screens.SoftwareUpdate(id))
            },
            linkProbeToAppliancesClicked = {
                navController.navigate(
                    Screens.Settings.LinkProbeToAppliances(
                        id = id,
                        entryContext = SmartProbeLinkingEntryContext.PROBE_SETTINGS
                    )
                )
            },
            linkApplianceToProbesClicked = {
                navController.openLinkApplianceToProbes(id)
            },
            getStartedClicked = { navController.openOnboardingVideo(id) },
            showAppThemeScreen = { navController.openAppTheme() },
            productRegistrationClicked = { navController.openProductRegistrationRationale(id, source) },
            showTimezoneSyncScreen = { navController.openSyncLocalTimeZone(id) },
            showAdaSupport = { navController.navigate(Screens.Settings.AdaSupport()) }
        )
    }
}
