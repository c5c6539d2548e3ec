/*
 * Builds a timer setup screen with an app bar, a duration slider and a start button, and shows an
 * alert when setting the timer fails. SetupTimerScreen owns the alert flag and gives
 * TimerScreenContent a callback that raises it. TimerScreenContent works out which timer targets
 * can be used. On a button press it launches a coroutine that calls setTimer with the slider value
 * and the first usable target, then collects the returned flow. A true value navigates to the
 * grilling screen and false raises the alert; with no usable target, the button calls
 * replaceTimerScreen instead.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zensaro.common.widgets.slider.TimerSlider
import com.zensaro.common.widgets.slider.getSliderValue
import com.zensaro.companion.app.ui.appliances.launchpad.ShowConfirmationAlert
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.companion.widgets.JuneButton
import com.zensaro.model.CookTargetInfo
import com.zensaro.model.TimerTarget
import com.zensaro.model.TimerTargetInfo
import com.syrerex.connect.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@Composable
fun SetupTimerScreen(
    target: TimerTarget? = null,
    cookTargetInfoState: State<List<CookTargetInfo>?>,
    setTimer: (Int, TimerTarget) -> Flow<Boolean>,
    replaceTimerScreen: () -> Unit,
    goToNowGrilling: () -> Unit,
    backClicked: () -> Unit
) {
    // Remembered across recompositions; only the content's failure callback sets it true, and
    // dismissing the alert clears it.
    val showAlert = remember { mutableStateOf(false) }

    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        Column {
            AppBar(title = stringResource(id = R.string.timer_title), backClicked = backClicked)
            TimerScreenContent(
                target = target,
                setTimerTarget = setTimer, cookTargetInfoState = cookTargetInfoState,
                replaceTimerScreen = replaceTimerScreen,
                goToNowGrilling = goToNowGrilling,
                timerFailedAlert = { active -> showAlert.value = active })

        }
        // Drawn inside the Surface after the Column, so the alert sits over the screen content.
        if (showAlert.value)
            ShowConfirmationAlert(
                titleRes = R.string.timer_alert_title, message = R.string.timer_alert_desc,
                onDismissRequest = { showAlert.value = false },
            )
    }
}

@Composable
fun TimerScreenContent(
    target: TimerTarget? = null, setTimerTarget: (Int, TimerTarget) -> Flow<Boolean>,
    cookTargetInfoState: State<List<CookTargetInfo>?>, replaceTimerScreen: () -> Unit,
    goToNowGrilling: () -> Unit,
    timerFailedAlert: (active: Boolean) -> Unit
) {
    val scope = rememberCoroutineScope()
    val dimensions = AppTheme.dimensions
    val cookTargetList = cookTargetList(cookTargetInfoState)
    // Keeps only entries that are TimerTargetInfo and keys them by their target; with duplicate
    // targets toMap keeps the last one. The map is null while the state value is null.
    val cookTargetMap: Map<TimerTarget, TimerTargetInfo>? = cookTargetList?.mapNotNull {
        val cookTargetInfo = (it as? TimerTargetInfo)
        cookTargetInfo?.run { this.target to this }
    }?.toMap()
    // Use the given target, or every target that has no timer info yet
    val supportedTimers: ArrayList<TimerTarget> = ArrayList()
    if (target != null) {
        supportedTimers.add(target)
    } else {
        // If the map is null, get on it yields null, so every target is added. Example: with
        // targets A and B and info present for A only, the list becomes [B].
        TimerTarget.values().forEach { timerTarget ->
            if (cookTargetMap?.get(timerTarget) == null) supportedTimers.add(timerTarget)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimensions.horizontalPadding, end = dimensions.horizontalPadding),
    ) {
        TimerSlider(modifier = Modifier.weight(1f))
        JuneButton(
            stringId = R.string.start_timer_btn, onClick = {
                if (supportedTimers.size > 0) {
                    // The scope is tied to this composition, so the launched collection is
                    // cancelled when the screen leaves composition.
                    scope.launch {
                        // The slider value is read at click time, and only the first supported
                        // target is used, in TimerTarget declaration order.
                        val s = setTimerTarget(getSliderValue(), supportedTimers[0])
                        // Every emitted value is handled, so a flow that emits several times
                        // navigates or raises the alert once per value.
                        s.collect {
                            if (it) {
                                goToNowGrilling()
                            } else {
                                timerFailedAlert(true)
                            }
                        }
                    }
                } else {
                    // Reached only when no target was given and every target already has timer
                    // info.
                    replaceTimerScreen()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensions.horizontalPadding)
        )
    }
}

/**
 * Reading the State during composition makes recomposition follow changes to the list.
 */
private fun cookTargetList(cookTargetInfoState: State<List<CookTargetInfo>?>): List<CookTargetInfo>? {
    return cookTargetInfoState.value
}
