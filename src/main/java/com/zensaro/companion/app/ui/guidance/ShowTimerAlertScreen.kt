/*
 * Shows the timer setup screen for one appliance. It feeds the screen the presenter's cook-target
 * info as Compose state, and sends each submitted time and target back to the presenter for that
 * appliance.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel

import com.zensaro.companion.app.ui.appliances.launchpad.primitives.SetupTimerScreen
import com.zensaro.model.TimerTarget

@Composable
fun ShowTimerAlertScreen(
    presenter: ShowTimerAlertViewModel = hiltViewModel(),
    applianceId: String,
    timerTarget: TimerTarget?,
    onGoToGrilling: () -> Unit,
    onBackClicked: () -> Unit
) {
    // Starts from an empty list so the screen can draw before the first emission arrives.
    val timerTargetsInfo = presenter.observeCookTargetsInfo(applianceId).collectAsState(listOf())

    SetupTimerScreen(
        timerTarget = timerTarget,
        timerTargetsInfo = timerTargetsInfo,
        onSubmitTime = { milliseconds, target -> presenter.setTimer(applianceId, milliseconds, target) },
        {},
        onGoToGrilling = onGoToGrilling,
        onBackClicked = onBackClicked,
    )
}
