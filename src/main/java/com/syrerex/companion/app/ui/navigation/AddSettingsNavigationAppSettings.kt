package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.settings.AppSettingsScreen
import com.syrerex.weberid.EntrySource

/**
 * Binds each AppSettingsScreen callback to one controller action, and each navigation pushes a new
 * Screens instance.
 */
internal class AddSettingsNavigationAppSettings(private val controller: AppNavController) :
    @Composable (Screens.Settings.AppSettings) -> Unit {
    @Composable
    override fun invoke(it: Screens.Settings.AppSettings) {
        AppSettingsScreen(
            popBackStack = { controller.popBackStack() },
            openNotificationsAndPrivacy = {
                controller.navigate(Screens.Settings.NotificationsAndPrivacy())
            },
            openContactUs = { configuration, isGenie ->
                controller.navigate(
                    Screens.Settings.ContactUs(
                        configuration.supportPhoneNumber.takeIf { configuration.isEnablePhoneNumber },
                        configuration.supportEmailAddress.takeIf { configuration.isEnableSupportEmail },
                        isGenie && configuration.isEnableTicketSubmission,
                    )
                )
            },
            openApplianceSettings = { id ->
                controller.navigate(
                    Screens.Settings.ApplianceSettings(
                        id,
                        sourceFlow = EntrySource.SETTINGS,
                    )
                )
            },
            openAppTheme = { controller.navigate(Screens.Settings.AppTheme()) },
            openWeberIdTeaser = {
                controller.navigate(
                    Screens.WeberId.TeaserScreen(
                        weberGenieProduct = null,
                        sourceFlow = EntrySource.SETTINGS,
                    )
                )
            },
            openAccountDetails = { controller.navigate(Screens.WeberId.AccountDetailsScreen()) },
            openReAuthenticatePrompt = { controller.navigate(Screens.WeberId.ReAuthenticatePromptScreen()) },
            openAdaSupport = { controller.navigate(Screens.Settings.AdaSupport()) },
        )
    }
}
