/*
 * Builds a Compose screen where the user picks one timer cook target and starts it.
 * ReplaceTimerScreen holds an alert flag and stacks a top bar over the content. The content reads
 * the current cook targets from State, shows one radio row per TimerTargetInfo, and keeps the
 * chosen target in local state. The start button launches a coroutine that calls setTimer and
 * collects the returned Flow, then either navigates with goToNowGrilling or raises the alert flag
 * through a callback.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zensaro.common.widgets.CookTargetIcon
import com.zensaro.common.widgets.slider.defaultTimerDuration
import com.zensaro.companion.TimerTextWidget
import com.zensaro.companion.app.ui.appliances.launchpad.PrimitiveAlert
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.JuneButton
import com.zensaro.companion.widgets.TitleTopBar
import com.zensaro.model.CookTargetInfo
import com.zensaro.model.TimerTarget
import com.zensaro.model.TimerTargetInfo
import com.syrerex.connect.R

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

@Composable
fun ReplaceTimerScreen(
    cookTargetInfoState: State<List<CookTargetInfo>?>,
    setTimer: (Long, TimerTarget) -> Flow<Boolean>,
    goToNowGrilling: () -> Unit,
    backClicked: () -> Unit,
) {
    // The flag is hoisted here so the content only sets it through timerFailedAlert, and
    // dismissing the dialog resets it to false.
    val showTimerAlert = remember { mutableStateOf(false) }

    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            TitleTopBar(
                title = stringResource(R.string.replace_timer_title),
                backClicked = backClicked)

            ReplaceTimerScreenContent(
                cookTargetInfoState = cookTargetInfoState,
                setTimerTarget = setTimer,
                goToNowGrilling = goToNowGrilling,
                timerFailedAlert = { showTimerAlert.value = it },
            )
        }

        // The alert is composed after the Column inside the Surface, so it appears over the list
        // and button until it is dismissed.
        if (showTimerAlert.value) {
            PrimitiveAlert(
                titleRes = R.string.timer_alert_title,
                msgRes = R.string.timer_alert_desc,
                onDismiss = { showTimerAlert.value = false },
            )
        }
    }
}

@Composable
fun ReplaceTimerScreenContent(
    setTimerTarget: (Long, TimerTarget) -> Flow<Boolean>,
    goToNowGrilling: () -> Unit,
    cookTargetInfoState: State<List<CookTargetInfo>?>,
    timerFailedAlert: (Boolean) -> Unit,
) {

    // The selection starts at TIMER_1 even when the list has no TIMER_1 row, so the button can
    // send a target that is not shown. It survives recomposition but resets when this composable
    // leaves composition.
    val selectedTimer = remember { mutableStateOf(TimerTarget.TIMER_1) }
    // Both lambdas read the single selectedTimer value, so at most one row shows as selected and
    // every row updates when the selection changes.
    val onTimerSelect = { target: TimerTarget -> selectedTimer.value = target }
    val isTimerSelected = { target: TimerTarget -> selectedTimer.value == target }

    val scope = rememberCoroutineScope()

    Column(
        Modifier.fillMaxWidth().padding(horizontal = AppTheme.dimensions.spacing)
    ) {
        Spacer(Modifier.height(AppTheme.dimensions.spacing))

        Text(
            text = stringResource(R.string.replace_timer_desc),
            style = MaterialTheme.typography.a(),
        )

        Spacer(Modifier.height(AppTheme.dimensions.spacing))

        // weight(1f) gives the rows all leftover height, which keeps the start button at the
        // bottom of the screen.
        Column(
            modifier = Modifier
                .weight(1f)
        ) {
            // A null list draws no rows, and entries that are not TimerTargetInfo are skipped.
            cookTargetInfoList(cookTargetInfoState)?.forEach { info ->
                if (info is TimerTargetInfo) {
                    SelectTimerItems(
                        target = info.target,
                        onTimerSelect = onTimerSelect,
                        isTimerSelected = isTimerSelected,
                        targetTime = { TimeUnit.MILLISECONDS.toSeconds(info.durationMs) },
                    )
                }
            }
        }

        JuneButton(
            res = R.string.start_timer_btn,
            onClick = {
                scope.launch {
                    // The duration sent is always defaultTimerDuration(), not the row's
                    // durationMs, which is only displayed. Each emission is handled: true
                    // navigates and false shows the alert. The scope belongs to this composition,
                    // so leaving the screen cancels collection.
                    setTimerTarget(defaultTimerDuration(), selectedTimer.value)
                        .collect {
                            if (it)
                                goToNowGrilling()
                            else
                                timerFailedAlert(true)
                        }
                }
            },
            modifier = Modifier.fillMaxWidth().padding(bottom = 50.dp),
        )
    }
}

@Composable
fun SelectTimerItems(
    target: TimerTarget,
    onTimerSelect: (TimerTarget) -> Unit,
    isTimerSelected: (TimerTarget) -> Boolean,
    targetTime: () -> Long,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.g()
    ) {

        CookTargetIcon(target = target)

        Spacer(Modifier.width(AppTheme.dimensions.spacing))

        TimerTextWidget(
            text = { targetTime() },
            modifier = Modifier.weight(1f)
        )

        // A row is marked selected by comparing its own target with the shared selection.
        RadioButton(
            selected = isTimerSelected(target),
            onClick = { onTimerSelect(target) },
            colors = RadioButtonDefaults.colors(MaterialTheme.colors.j())
        )
    }
}

/**
 * Because this runs during composition, reading value here makes the list recompose when the State
 * changes.
 */
private fun cookTargetInfoList(cookTargetInfoState: State<List<CookTargetInfo>?>): List<CookTargetInfo>? =
    cookTargetInfoState.value
