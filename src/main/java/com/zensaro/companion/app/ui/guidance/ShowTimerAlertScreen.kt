/*
 * Shows a timer setup screen for one appliance. It feeds the screen cook target info observed
 * through the view model and sends the chosen duration and target back to the view model's
 * setTimer for that same applianceId. Closing and switching to grilling are handed straight to the
 * caller's callbacks.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel

import com.syrerex.companion.app.ui.appliances.launchpad.primitives.SetupTimerScreen
import com.syrerex.model.TimerTarget

@Composable
fun ShowTimerAlertScreen(
    presenter: ShowTimerAlertViewModel = hiltViewModel(),
    applianceId: String,
    timerTarget: TimerTarget?,
    onGoToGrilling: () -> Unit,
    onBackClicked: () -> Unit
) {
    // The state starts as an empty list, so SetupTimerScreen first renders with no target info
    // until the observed source emits.
    val timerTargetsInfo = presenter.observeCookTargetsInfo(applianceId).collectAsState(listOf())

    // Because alertVisible is fixed to false and replaceTimerScreen does nothing, this entry point
    // never shows the replace-timer alert.
    SetupTimerScreen(
        target = timerTarget,
        cookTargetInfo = timerTargetsInfo.value,
        setTimer = { milliseconds, target -> presenter.setTimer(applianceId, milliseconds, target) },
        alertVisible = false,
        replaceTimerScreen = {},
        closeTimerScreen = onBackClicked,
        showGrillModeView = onGoToGrilling,
    )
}
