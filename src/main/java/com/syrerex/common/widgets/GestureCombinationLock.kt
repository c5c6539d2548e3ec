/*
 * Turns taps and left or right swipes on an empty Spacer into entries for a CombinationLock, and
 * reacts to the lock's state by calling the caller's callbacks. Each gesture launches a coroutine
 * that sends its entry to the lock. The lock's state flow is collected, and every change starts an
 * effect that calls the callback for that state.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import com.syrerex.util.CombinationLock
import java.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun GestureCombinationLock(
    modifier: Modifier = Modifier,
    combination: List<GestureCombinationLockEntry>,
    inputTimeout: Duration = Duration.ofSeconds(1),
    onReady: () -> Unit = {},
    onWrongCombination: suspend (CombinationLock<GestureCombinationLockEntry>) -> Unit = {
        delay(5_000)
        it.sendReset()
    },
    onCorrectCombination: suspend (CombinationLock<GestureCombinationLockEntry>) -> Unit
) {
    val scope = rememberCoroutineScope()
    // Only a change to combination or inputTimeout builds a new lock; changing a callback keeps
    // the current one.
    val lock = remember(combination, inputTimeout) {
        CombinationLock(
            scope,
            combination,
            inputTimeout
        )
    }
    val state by lock.state.collectAsState()

    // The effect restarts on each state change and cancels any handler still running, including
    // the default 5-second wait.
    LaunchedEffect(state) {
        when (state) {
            CombinationLock.State.READY -> onReady()
            CombinationLock.State.WRONG_COMBINATION -> onWrongCombination(lock)
            CombinationLock.State.CORRECT_COMBINATION -> onCorrectCombination(lock)
        }
    }

    Spacer(modifier = Modifier
        .pointerInput(lock) {
            detectTapGestures(onTap = {
                scope.launch { lock.sendEntry(GestureCombinationLockEntry.Tap) }
            })
        }
        .swipeableLeftRight(
            onLeft = {
                scope.launch { lock.sendEntry(GestureCombinationLockEntry.SwipeLeft) }
            },
            onRight = {
                scope.launch { lock.sendEntry(GestureCombinationLockEntry.SwipeRight) }
            }
        )
        .then(modifier)
    )
}
