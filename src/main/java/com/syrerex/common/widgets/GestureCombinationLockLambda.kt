package com.syrerex.common.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import kotlinx.coroutines.delay

// Demo of the gesture combination lock: the lock's background color and the
// message below it reflect the outcome of the last attempt.
internal object GestureCombinationLockLambda {
    @Composable
    fun composeContent() {
        Column(
            modifier = Modifier.background(CommonTheme.colors.background).fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // remember keeps color and message across recompositions; without it, every
            // recomposition would reset both to their starting values.
            val color = remember {
                mutableStateOf(Color.LightGray)
            }
            val message = remember {
                mutableStateOf("To demo, start Interactive Mode")
            }
            // This is the expected combination. The onReady message spells out the same
            // sequence, so change both together.
            val gestures = listOf(
                GestureCombinationLockEntry.Tap,
                GestureCombinationLockEntry.SwipeLeft,
                GestureCombinationLockEntry.SwipeRight,
                GestureCombinationLockEntry.Tap
            )
            // delay makes the result callbacks suspending. The outcome color and message stay
            // visible for 2000 ms before lock.sendReset() runs. onReady restores the starting
            // color.
            GestureCombinationLock(
                modifier = Modifier.background(color.value).size(128.dp),
                combination = gestures,
                onReady = {
                    color.value = Color.LightGray
                    message.value = "Tap, Swipe Left, Swipe Right, Tap"
                },
                onCorrectCombination = { lock ->
                    color.value = Color.Green
                    message.value = "You are correct"
                    delay(2000L)
                    lock.sendReset()
                },
                onWrongCombination = { lock ->
                    color.value = Color.Red
                    message.value = "Sorry, that's not correct"
                    delay(2000L)
                    lock.sendReset()
                }
            )
            // Reading message.value here makes this Text recompose whenever a callback changes the
            // message.
            Text(text = message.value)
        }
    }
}
