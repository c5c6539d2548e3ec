/*
 * Renders the notification-permission step of onboarding. GrantNotificationPermissionScreen gets
 * the stored request history from PermissionRequestHistoryViewModel, plus callbacks that advance
 * or skip through OnboardingViewModel. Every permission outcome advances onboarding, and the
 * settings outcome opens the system notification settings first. HandleOnboardingNavigation
 * receives a NOTIFICATION_PERMISSION route and a back-stack pop as its onBeforeNavigate callback.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.helpers.openNotificationSettings
import com.syrerex.companion.app.ui.onboarding.GrantNotificationPermissionScreen
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.app.ui.onboarding.PermissionRequestHistoryViewModel
import com.syrerex.companion.app.ui.onboarding.PermissionResult
import com.syrerex.companion.nux.CompanionNuxProgress

internal class OnboardingNavGraphKtAddOnboardingNavigation6(
    private val navController: AppNavController,
) {

    @Composable
    fun GrantNotificationPermissionContent(key: Screens.Onboarding.GrantNotificationPermission) {
        val id = key.id
        val context = LocalContext.current
        val onboardingViewModel: OnboardingViewModel = hiltViewModel()
        // The two callbacks differ only in the flag: false for a normal advance and true for the
        // skip button.
        val moveToNextScreen =
            remember(onboardingViewModel, id) {
                { onboardingViewModel.navigateToNextOnboardingScreen(id, false) }
            }
        val skipToNextScreen =
            remember(onboardingViewModel, id) {
                { onboardingViewModel.navigateToNextOnboardingScreen(id, true) }
            }

        // A second Hilt view model supplies the history map. It is read directly rather than
        // remembered, so each recomposition passes the property's current value.
        val permissionRequestHistoryViewModel: PermissionRequestHistoryViewModel = hiltViewModel()
        val hasBeenRequestedMap = permissionRequestHistoryViewModel.permissionRequestHistory

        // This callback is rebuilt only when moveToNextScreen or context changes, so the screen
        // gets a stable onFinished callback.
        val onPermissionResult =
            remember(moveToNextScreen, context) {
                {
                        permissionResult: PermissionResult ->
                    when (permissionResult) {
                        // Granted and denied lead to the same place, so onboarding continues
                        // whatever the user chose.
                        PermissionResult.GRANTED,
                        PermissionResult.DENIED,
                        -> moveToNextScreen()
                        // Settings open and onboarding advances in the same call, so this step
                        // does not wait for the user to come back from the settings app.
                        PermissionResult.LAUNCH_SYSTEM_SETTINGS -> {
                            context.openNotificationSettings()
                            moveToNextScreen()
                        }
                    }
                }
            }

        val onPopToPairing = remember(navController) { navController::popToScreenBeforePairing }
        GrantNotificationPermissionScreen(
            history = hasBeenRequestedMap,
            onFinished = onPermissionResult,
            onBackClick = onPopToPairing,
            onSkip = skipToNextScreen,
        )

        val nuxRoute =
            remember {
                OnboardingViewModel.NuxRoute(applianceId = id, progress = CompanionNuxProgress.NOTIFICATION_PERMISSION)
            }
        // This is the only step in these screens that hands HandleOnboardingNavigation an
        // onBeforeNavigate callback, here a single back-stack pop.
        HandleOnboardingNavigation(
            navController = navController,
            viewModel = onboardingViewModel,
            route = nuxRoute,
            onBeforeNavigate = remember(navController) { { navController.popBackStack() } },
        )
    }

    @Composable
    operator fun invoke(key: Screens.Onboarding.GrantNotificationPermission) =
        GrantNotificationPermissionContent(key)
}
