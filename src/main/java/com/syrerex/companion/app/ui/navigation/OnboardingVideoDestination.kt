/*
 * Shows the onboarding video for the appliance id taken from the route, with back navigation
 * popping the stack.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.onboarding.OnboardingVideoScreen

internal class OnboardingVideoDestination(
    private val navController: AppNavController
) {

    @Composable
    fun showOnboardingVideo(it: Screens.Settings.OnboardingVideoScreen) {
        val applianceId = it.id

        OnboardingVideoScreen(
            applianceId = applianceId,
            onContinue = null,
            navigateBack = { navController.popBackStack() }
        )
    }
}
