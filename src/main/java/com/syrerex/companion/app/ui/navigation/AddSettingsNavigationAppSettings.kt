/*
 * Turns the app settings screen into a composable navigation entry. Each event callback that
 * AppSettingsScreen exposes becomes a push onto, or a pop from, the one AppNavController passed
 * in. The route argument is not read. The screen only reports events, and this class decides the
 * destination, such as notifications, contact details, appliance settings or a WeberId screen.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.settings.AppSettingsScreen
import com.syrerex.weberid.EntrySource

/**
 * Keeps no state besides the controller, so every invocation wires the screen the same way.
 */
internal class AddSettingsNavigationAppSettings(private val controller: AppNavController) :
    @Composable (Screens.Settings.AppSettings) -> Unit {
    @Composable
    override fun invoke(it: Screens.Settings.AppSettings) {
        // For contact-us, the phone number is passed only when enablePhoneNumber is true and the
        // email only when enableSupportEmail is true; otherwise each is null. Ticket submission
        // needs both isGenie and enableTicketSubmission, so enablePhoneNumber false with isGenie
        // true gives a null phone.
        AppSettingsScreen(
            backClicked = { controller.popBackStack() },
            showNotificationsAndPrivacyScreen = {
                controller.navigate(Screens.Settings.NotificationsAndPrivacy())
            },
            showContactUs = { configuration, isGenie ->
                controller.navigate(
                    Screens.Settings.ContactUs(
                        configuration.supportPhoneNumber.takeIf { configuration.enablePhoneNumber },
                        configuration.supportEmailAddress.takeIf { configuration.enableSupportEmail },
                        isGenie && configuration.enableTicketSubmission,
                    )
                )
            },
            onApplianceSelected = { id ->
                controller.navigate(
                    Screens.Settings.ApplianceSettings(
                        id,
                        sourceFlow = EntrySource.SETTINGS,
                    )
                )
            },
            showAppThemeScreen = { controller.navigate(Screens.Settings.AppTheme()) },
            showWeberIdTeaserScreen = {
                controller.navigate(
                    Screens.WeberId.TeaserScreen(
                        id = null,
                        sourceFlow = EntrySource.SETTINGS,
                    )
                )
            },
            showWeberIdAccountInfoScreen = { controller.navigate(Screens.WeberId.AccountDetailsScreen()) },
            showReAuthenticatePromptScreen = { controller.navigate(Screens.WeberId.ReAuthenticatePromptScreen()) },
            showAdaSupport = { controller.navigate(Screens.Settings.AdaSupport()) },
        )
    }
}
