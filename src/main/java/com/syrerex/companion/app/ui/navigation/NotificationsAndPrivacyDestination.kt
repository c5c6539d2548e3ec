/*
 * Shows the notifications and privacy screen, where back pops the stack and the notifications
 * action opens the notification settings through the context helper.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.helpers.openNotificationSettings
import com.syrerex.companion.app.ui.settings.NotificationsAndPrivacyScreen

internal class NotificationsAndPrivacyDestination(
    private val navController: AppNavController
) {

    @Composable
    fun showNotificationsAndPrivacy(it: Screens.Settings.NotificationsAndPrivacy) {
        // The context is read here during composition because the click lambda runs later, outside
        // composition, where LocalContext cannot be read.
        val context = LocalContext.current

        NotificationsAndPrivacyScreen(
            showNotifications = { context.openNotificationSettings() },
            onBack = { navController.popBackStack() }
        )
    }
}
