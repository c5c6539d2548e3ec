/*
 * Shows the send feedback screen, whose only callback pops the back stack.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.settings.SendFeedbackScreen

internal class SendFeedbackDestination(
    private val navController: AppNavController
) {

    @Composable
    fun showSendFeedback(it: Screens.Settings.SendFeedback) {
        SendFeedbackScreen(
            goBack = { navController.popBackStack() }
        )
    }
}
