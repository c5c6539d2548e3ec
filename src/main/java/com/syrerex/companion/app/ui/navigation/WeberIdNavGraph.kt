/*
 * Registers the account screens and routes their results. The teaser, create-account and login
 * entries each get an OnboardingViewModel. When opened from onboarding (source NUX), they also
 * attach HandleOnboardingNavigation with the teaser's progress step, so the view model's next-step
 * calls carry onboarding forward. Finishing sign-up or login goes through leaveWeberIdFlow. That
 * either advances onboarding or pops the account screens off the stack.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation3.runtime.EntryProviderScope
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.app.ui.weberid.WeberIdAccountCreationScreen
import com.syrerex.companion.app.ui.weberid.WeberIdAccountDetailsScreen
import com.syrerex.companion.app.ui.weberid.WeberIdLoginScreen
import com.syrerex.companion.app.ui.weberid.WeberIdReAuthenticatePromptScreen
import com.syrerex.companion.app.ui.weberid.WeberIdTeaserScreen
import com.syrerex.companion.nux.CompanionNuxProgress
import com.syrerex.weberid.EntrySource

/**
 * Registers the account screens: the teaser (an onboarding step when opened from it, skippable
 * there), account creation, login, the account details and the prompt to sign in again.
 */
fun EntryProviderScope<Any>.addWeberIdNavigation(navController: AppNavController) {
    // The teaser decides the flow for the screens it opens, because it forwards its id and source
    // flow to them.
    entry<Screens.WeberId.TeaserScreen> { key ->
        val isNux = key.sourceFlow == EntrySource.NUX
        // A missing id becomes an empty string. That value is passed to the next screens and to
        // the onboarding route.
        val id = key.id.orEmpty()
        // Obtained even outside onboarding. Skip calls it with true, while completed sign-up or
        // login calls it with false.
        val onboardingViewModel: OnboardingViewModel = hiltViewModel()
        // Back from onboarding leaves the whole pairing and onboarding flow through
        // popToScreenBeforePairing. Anywhere else it pops only the teaser.
        WeberIdTeaserScreen(
            showSkip = isNux,
            onCreateAccount = { navController.navigate(Screens.WeberId.CreateAccountScreen(id, key.sourceFlow)) },
            onLogin = { navController.navigate(Screens.WeberId.LoginScreen(id, key.sourceFlow)) },
            onBackClick = { if (isNux) navController.popToScreenBeforePairing() else navController.popBackStack() },
            onSkip = { onboardingViewModel.navigateToNextOnboardingScreen(id, true) },
        )
        // The route is remembered, so HandleOnboardingNavigation sees the same object on every
        // recomposition.
        if (isNux) {
            HandleOnboardingNavigation(
                navController = navController,
                viewModel = onboardingViewModel,
                route = remember { OnboardingViewModel.NuxRoute(id, CompanionNuxProgress.WEBERID_ACCOUNT_TEASER) },
            )
        }
    }
    // Receives the teaser's id as given. Completion goes through leaveWeberIdFlow with this
    // screen's own view model.
    entry<Screens.WeberId.CreateAccountScreen> { key ->
        val onboardingViewModel: OnboardingViewModel = hiltViewModel()
        WeberIdAccountCreationScreen(
            entrySource = key.sourceFlow,
            onAccountCreationComplete = { navController.leaveWeberIdFlow(onboardingViewModel, key.id, key.sourceFlow) },
            onBackClicked = { navController.popBackStack() },
            showNotificationsAndPrivacyScreen = { navController.navigate(Screens.Settings.NotificationsAndPrivacy()) },
        )
        // Uses the teaser's progress step, so onboarding treats sign-up as part of the teaser
        // step.
        if (key.sourceFlow == EntrySource.NUX) {
            HandleOnboardingNavigation(
                navController = navController,
                viewModel = onboardingViewModel,
                route = remember { OnboardingViewModel.NuxRoute(key.id, CompanionNuxProgress.WEBERID_ACCOUNT_TEASER) },
            )
        }
    }
    // Login finishes the same way as account creation, through leaveWeberIdFlow.
    entry<Screens.WeberId.LoginScreen> { key ->
        val onboardingViewModel: OnboardingViewModel = hiltViewModel()
        WeberIdLoginScreen(
            loggedIn = { navController.leaveWeberIdFlow(onboardingViewModel, key.id, key.sourceFlow) },
            backClicked = { navController.popBackStack() },
        )
        if (key.sourceFlow == EntrySource.NUX) {
            HandleOnboardingNavigation(
                navController = navController,
                viewModel = onboardingViewModel,
                route = remember { OnboardingViewModel.NuxRoute(key.id, CompanionNuxProgress.WEBERID_ACCOUNT_TEASER) },
            )
        }
    }
    // Offers only a way back and takes part in no onboarding or result routing.
    entry<Screens.WeberId.AccountDetailsScreen> {
        WeberIdAccountDetailsScreen(backClicked = { navController.popBackStack() })
    }
    entry<Screens.WeberId.ReAuthenticatePromptScreen> {
        // Opens login with an empty id and the SETTINGS source. Completing it therefore takes the
        // pop path in leaveWeberIdFlow, never the onboarding path.
        WeberIdReAuthenticatePromptScreen(
            onReAuthenticate = { navController.navigate(Screens.WeberId.LoginScreen("", EntrySource.SETTINGS)) },
            backClicked = { navController.popBackStack() },
        )
    }
}

/**
 * After signing up or in: onboarding moves on to its next step; from anywhere else the account
 * screens close and the screen that opened the teaser (or the sign-in prompt) shows again.
 */
private fun AppNavController.leaveWeberIdFlow(
    onboardingViewModel: OnboardingViewModel,
    id: String,
    sourceFlow: EntrySource,
) {
    // In onboarding, nothing is popped here. The view model's next-step call, handled by
    // HandleOnboardingNavigation, moves the user on.
    if (sourceFlow == EntrySource.NUX) {
        onboardingViewModel.navigateToNextOnboardingScreen(id, false)
    } else if (!popBackStack(Screens.WeberId.TeaserScreen::class, true)) {
        // Reached only when no teaser is on the stack, for example after login from the sign-in
        // prompt. The prompt and everything above it are popped instead.
        popBackStack(Screens.WeberId.ReAuthenticatePromptScreen::class, true)
    }
}
