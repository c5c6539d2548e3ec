/*
 * Turns a horizontal drag into a one-shot left or right callback. The measured width becomes three
 * anchors: Left at zero, Initial at the middle and Right at the full width. Once a swipe settles
 * on a side, the matching callback runs and the state snaps back to the middle.
 */
package com.zensaro.common.widgets

import androidx.compose.animation.core.snap
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onSizeChanged
import kotlinx.coroutines.launch
import com.syrerex.common.widgets.SwipeDirection

/**
 * Calls [onLeft] or [onRight] once a horizontal swipe settles on that side, then snaps back to the initial position.
 */
@OptIn(ExperimentalMaterialApi::class)
fun Modifier.swipeableLeftRight(onLeft: () -> Unit, onRight: () -> Unit): Modifier = composed {
    val width = rememberSaveable { mutableStateOf(0f) }
    val swipeableState =
        rememberSwipeableState(initialValue = SwipeDirection.Initial, animationSpec = snap())
    // Anchors need a non-zero width before the first size change is reported
    val swipeWidth = remember(width.value) { if (width.value == 0f) 1f else width.value }
    val scope = rememberCoroutineScope()
    // The effect is in composition only while the animation runs, so its onDispose fires when the
    // animation stops.
    if (swipeableState.isAnimationRunning) {
        // Runs when the swipe animation stops
        DisposableEffect(Unit) {
            onDispose {
                // Initial means the drag fell back to the middle, so no callback or reset is
                // needed.
                when (swipeableState.currentValue) {
                    SwipeDirection.Left -> onLeft()
                    SwipeDirection.Right -> onRight()
                    else -> return@onDispose
                }
                // snapTo suspends, so it is launched in the remembered scope instead of being
                // called from onDispose.
                scope.launch { swipeableState.snapTo(SwipeDirection.Initial) }
            }
        }
    }
    // With the 0.3 fraction and a width of 400, a slow drag must move past 60 pixels from the
    // middle to settle on a side.
    Modifier
        .onSizeChanged {
            width.value = it.width.toFloat()
        }
        .swipeable(
            swipeableState,
            anchors = mapOf(
                0f to SwipeDirection.Left,
                swipeWidth / 2 to SwipeDirection.Initial,
                swipeWidth to SwipeDirection.Right
            ),
            orientation = Orientation.Horizontal,
            thresholds = { _, _ -> FractionalThreshold(0.3F) }
        )
}
