/*
 * Turns raw pointer input into press and release events while ignoring movement. It runs one loop
 * per gesture: it waits for the first down, then for any pointer to lift.
 */
package com.syrerex.common.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUp

/**
 * Reports the first press as [GestureEvent.Down] and the following release as [GestureEvent.Up],
 * consuming every pointer change in between.
 */
suspend fun PointerInputScope.detectPressesIgnoringDrags(onEvent: (GestureEvent) -> Unit) {
    awaitEachGesture {
        awaitFirstDown().let {
            onEvent(GestureEvent.Down(it.uptimeMillis))
            it.consume()
        }

        var upTime: Long? = null
        // Every change is consumed, including moves. If several pointers lift in the same event,
        // the last one sets the time, and Up is sent only once before the loop ends.
        while (upTime == null) {
            awaitPointerEvent().changes.forEach { change ->
                if (change.changedToUp()) {
                    upTime = change.uptimeMillis
                }
                change.consume()
            }

            upTime?.let {
                onEvent(GestureEvent.Up(it))
            }
        }
    }
}
