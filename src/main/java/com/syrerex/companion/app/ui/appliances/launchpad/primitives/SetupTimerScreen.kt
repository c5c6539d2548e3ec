/*
 * Shows a timer setup screen with an app bar whose back action closes the screen, a slider and a
 * start button, and a confirmation alert on top while one is requested. TimerScreenContent picks
 * the timer target the button will use: the target passed in, or else the first target that has no
 * timer info yet. Pressing the button either passes the slider value and that target to setTimer
 * and then opens the grill mode view, or asks the caller to replace the timer screen when no
 * target is left.
 */
package com.syrerex.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.slider.TimerSlider
import com.syrerex.common.widgets.slider.sliderValue
import com.syrerex.companion.app.ui.appliances.launchpad.ShowConfirmationAlert
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.TimerTarget
import com.syrerex.model.TimerTargetInfo

@Composable
fun SetupTimerScreen(
    target: TimerTarget? = null,
    cookTargetInfo: List<CookTargetInfo>,
    setTimer: (Int, TimerTarget) -> Unit,
    alertVisible: Boolean,
    replaceTimerScreen: () -> Unit,
    closeTimerScreen: () -> Unit,
    showGrillModeView: () -> Unit
) {
    // Keyed on alertVisible, so this local flag is rebuilt from the parameter each time the
    // parameter changes; dismissing the alert clears only this local copy and does not tell the
    // caller.
    val showAlert = remember(alertVisible) {
        mutableStateOf(alertVisible)
    }
    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            AppBar(stringResource(R.string.timer_title), onBack = closeTimerScreen)
            TimerScreenContent(
                target,
                setTimer,
                cookTargetInfo,
                replaceTimerScreen,
                showGrillModeView
            )
        }
        if (showAlert.value) {
            ShowConfirmationAlert(
                R.string.timer_alert_title,
                R.string.timer_alert_desc,
                onDismiss = {
                    showAlert.value = false
                })
        }
    }
}

@Composable
fun TimerScreenContent(
    target: TimerTarget? = null,
    setTimerTarget: (Int, TimerTarget) -> Unit,
    list: List<CookTargetInfo>?,
    replaceTimerScreen: () -> Unit,
    showGrillModeView: () -> Unit
) {
    val dimensions = AppTheme.dimensions
    // Keeps only TimerTargetInfo entries, keyed by their target; a null list gives a null map, so
    // every target then counts as free.
    val timerData =
        list?.mapNotNull { it as? TimerTargetInfo }?.associateBy { it.target }
    // Without a given target, offer every timer target that has no timer info yet
    val timerTargets = target?.let {
        listOf(target)
    } ?: TimerTarget.entries.filter { timerData?.get(it) == null }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimensions.spacingXXL, end = dimensions.spacingXXL),
    ) {
        Spacer(modifier = Modifier.weight(1F))
        TimerSlider()
        Spacer(
            modifier = Modifier.weight(1F)
        )
        PrimaryButton(
            text = stringResource(R.string.start_timer_btn),
            onClick = {
                if (timerTargets.isNotEmpty()) {
                    // Only the first offered target gets the timer, and the slider value is read
                    // at click time; with no target passed in, if the first enum entry already has
                    // timer info, the second entry is used.
                    setTimerTarget(sliderValue, timerTargets[0])
                    showGrillModeView.invoke()
                } else {
                    // Reached only when no target was passed in and every timer target already has
                    // timer info.
                    replaceTimerScreen.invoke()
                }
            }, modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensions.spacingXXL)
        )
    }
}
