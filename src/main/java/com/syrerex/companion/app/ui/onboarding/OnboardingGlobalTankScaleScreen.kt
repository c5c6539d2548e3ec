package com.syrerex.companion.app.ui.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.companion.app.ui.settings.FuelTankViewModel
import com.syrerex.companion.app.ui.settings.GlobalTankScaleScreen

/**
 * Onboarding counterpart to the settings tank scale screen. It reuses the same
 * composable and view model in onboarding mode. [onSkip] is accepted but not used.
 */
@Composable
fun OnboardingGlobalTankScaleScreen(
    applianceId: String,
    viewModel: FuelTankViewModel = hiltViewModel<FuelTankViewModel, FuelTankViewModel.Factory> { factory ->
        factory.create(applianceId)
    },
    onFinished: () -> Unit,
    onSkip: () -> Unit,
    backClicked: () -> Unit,
) {
    // System back goes to backClicked, the same callback the shared screen gets, so both exits
    // behave alike instead of the default pop.
    BackHandler(
        onBack = backClicked,
    )

    // Delegate to the app's global tank scale screen instead of keeping a copy of it in
    // the onboarding flow.
    GlobalTankScaleScreen(
        applianceId = applianceId,
        model = viewModel,
        backClicked = backClicked,
        onComplete = onFinished,
        showSetTank = true,
    )
}
