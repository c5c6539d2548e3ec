/*
 * Reports each gesture's press and release times and consumes every pointer change between them,
 * so movement is swallowed rather than reported. For each gesture, Down fires on the first press,
 * then Up fires once when a pointer lifts.
 */
package com.zensaro.common.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUp
import com.syrerex.common.ui.GestureEvent

suspend fun PointerInputScope.detectPressesIgnoringDrags(onPress: (GestureEvent) -> Unit) {
    awaitEachGesture {
        val firstDown = awaitFirstDown()
        onPress(GestureEvent.Down(firstDown.uptimeMillis))
        firstDown.consume()

        // Consume every change until a pointer is released, then report the release time.
        var upTime: Long? = null
        while (upTime == null) {
            val downChanges = awaitPointerEvent().changes
            downChanges.forEach {
                // If two pointers lift in the same event, the later change in the list sets
                // upTime.
                if (it.changedToUp()) upTime = it.uptimeMillis
                it.consume()
            }
            upTime?.let { onPress(GestureEvent.Up(it)) }
        }
    }
}
