/*
 * Builds the replace-timer screen: an app bar, a radio list of timer targets and a start button,
 * with an optional confirmation alert on top. replaceTimerScreen holds whether the alert is
 * visible and passes the caller's state and callbacks down to replaceTimerScreenContent. That
 * function owns the selected target and gives selectTimerItems lambdas to read and change it, so
 * each row's radio button reflects one shared value. Pressing start launches a coroutine that
 * calls setTimer with the imported sliderValue and the chosen target, then closes the screen.
 */
package com.syrerex.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrerex.common.widgets.CookTargetIcon
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.slider.sliderValue
import com.syrerex.companion.TimerTextWidget
import com.syrerex.companion.app.ui.appliances.launchpad.ShowConfirmationAlert
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.TimerTarget
import com.syrerex.model.TimerTargetInfo
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

@Composable
fun replaceTimerScreen(
    cookTargetInfo: State<List<TimerTargetInfo>?>,
    showAlert: Boolean,
    setTimer: (time: Int, target: TimerTarget) -> Unit,
    closeTimerScreen: () -> Unit,
    backClicked: () -> Unit
) {
    // Keyed on showAlert, so a new value from the caller resets visibility. Dismissing only hides
    // the alert until showAlert changes again.
    val alertVisible = remember(showAlert) {
        mutableStateOf(showAlert)
    }
    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            AppBar(
                title = stringResource(id = R.string.replace_timer_title),
                onBack = backClicked
            )

            replaceTimerScreenContent(
                setTimerTarget = setTimer,
                closeTimerScreen = closeTimerScreen,
                cookTargetInfo = cookTargetInfo
            )
        }

        // The alert is drawn after the Column in the same Surface, so it is laid over the screen
        // content.
        if (alertVisible.value) {
            ShowConfirmationAlert(
                title = R.string.timer_alert_title,
                message = R.string.timer_alert_desc,
                onDismiss = {
                    alertVisible.value = false
                }
            )
        }
    }
}

@Composable
fun replaceTimerScreenContent(
    setTimerTarget: (time: Int, target: TimerTarget) -> Unit,
    closeTimerScreen: () -> Unit,
    cookTargetInfo: State<List<TimerTargetInfo>?>
) {
    // The selection starts at TIMER_1 whether or not that target appears in the list, and it is
    // not reset when the list changes.
    val selectedTarget = remember {
        mutableStateOf(TimerTarget.TIMER_1)
    }

    val onTimerSelect: (TimerTarget) -> Unit = {
        selectedTarget.value = it
    }

    val isTimerSelected: (TimerTarget) -> Boolean = {
        selectedTarget.value == it
    }

    val scope = rememberCoroutineScope()

    // Timer targets of the cook info, ordered by their target
    val availableTargets by remember {
        // derivedStateOf reads cookTargetInfo.value, so the list is rebuilt when that state
        // changes even though remember has no key. A null list gives an empty list, so no rows are
        // shown.
        derivedStateOf {
            cookTargetInfo.value?.filterIsInstance<TimerTargetInfo>()?.sortedBy { it.target.slotIndex } ?: emptyList()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimensions.spacing)
    ) {
        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing))
        Text(
            text = stringResource(id = R.string.replace_timer_desc),
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing))
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // The duration is cut to whole seconds here and turned back into milliseconds in the
            // row. For example, 90500 ms becomes 90 s and is shown as 90000 ms.
            availableTargets.forEach { info ->
                selectTimerItems(
                    target = info.target,
                    onTimerSelect = onTimerSelect,
                    isTimerSelected = isTimerSelected,
                    targetTime = { TimeUnit.MILLISECONDS.toSeconds(info.durationMs) }
                )
            }
        }
        // The button sits below the weighted list Column, so it stays at the bottom however many
        // rows there are.
        PrimaryButton(
            text = stringResource(id = R.string.start_timer_btn),
            onClick = {
                scope.launch {
                    // setTimerTarget runs before closeTimerScreen inside the same coroutine, so
                    // the timer is set before the screen is asked to close.
                    setTimerTarget(sliderValue, selectedTarget.value)
                    closeTimerScreen()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = 50.dp
                )
        )
    }
}

@Composable
fun selectTimerItems(
    target: TimerTarget,
    onTimerSelect: (TimerTarget) -> Unit,
    isTimerSelected: (TimerTarget) -> Boolean,
    targetTime: () -> Long
) {
    // The whole row is clickable, as well as the radio button, and both report the same target
    // through onTimerSelect.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onTimerSelect(target) }
            .padding(top = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CookTargetIcon(cookTarget = target)
        Spacer(modifier = Modifier.width(AppTheme.dimensions.spacing))
        // The weight makes the time text take the space between the icon and the radio button.
        TimerTextWidget(
            millis = TimeUnit.SECONDS.toMillis(targetTime.invoke()),
            modifier = Modifier
                .weight(1f)
        )

        // Selection is read through the isTimerSelected lambda, so the radio button follows the
        // shared selectedTarget state held by the caller.
        RadioButton(
            selected = isTimerSelected(target),
            onClick = { onTimerSelect(target) },
            colors = RadioButtonDefaults.colors(
                selectedColor = MaterialTheme.colorScheme.primary
            )
        )
    }
}
