/*
 * Registers the software-update destination in the navigation graph and maps its callbacks to
 * NavController moves. It also provides the helper that RequiredOtaAlert calls to open the
 * onboarding update flow for one appliance.
 */
package com.zensaro.companion.app.ui.ota

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zensaro.common.ui.navigation.navigateWithBackStack
import com.zensaro.companion.app.ui.navigation.Screens
import org.lighthousegames.logging.logging

private val log = logging()

fun NavGraphBuilder.addSoftwareUpdateNavigation(navController: NavController) {
    // If the screen id argument is missing, the lambda returns early and nothing is composed.
    composable(Screens.updateScreen.route) { backStackEntry ->
        val id = Screens.updateScreen.getArgument(backStackEntry) ?: return@composable

        // Back and back-home both just pop one level. For feedback, an absent reason or source is
        // passed as the literal text "null". The contact screen is told to finish with a result
        // only when both the caller and the config allow it.
        UpdateProgressScreen(
            id = id,
            screenEntryPoint = UpdateProgressScreenEntryPoint.DEFAULT,
            onReset = {
                log.d { "UpdateNavGraph: Reset clicked" }
                navController.navigate(Screens.scanForAppliance.route)
            },
            onBackClick = {
                navController.navigateUp()
            },
            onBackHomeClick = {
                navController.navigateUp()
            },
            onFeedbackClick = { config, shouldFinishWithResult ->
                navController.navigate(
                    Screens.Settings.contactUs.createRoute(
                        reason = if (config.hasReason) config.reason else "null",
                        source = if (config.hasSource) config.source else "null",
                        shouldFinishWithResult = shouldFinishWithResult && config.canFinishWithResult,
                    ),
                )
            },
        )
    }
}

/**
 * The onboarding update route is built from the appliance id, and the appliances tab route is
 * passed as the popUpTo target for the back stack.
 */
internal fun NavController.navigateToOnboarding(applianceId: String) {
    navigateWithBackStack(
        destination = Screens.Onboarding.onboardingUpdate.createRoute(applianceId = applianceId),
        popUpTo = Screens.appliancesTab.route,
    )
}
