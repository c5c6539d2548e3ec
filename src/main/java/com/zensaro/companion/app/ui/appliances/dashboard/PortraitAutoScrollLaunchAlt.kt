/*
 * Scrolls over a one-second tween from the current scroll value to a fixed target, with each frame
 * handled by PortraitAutoScrollOffsetUpdateAlt.
 */
package com.zensaro.companion.app.ui.appliances.dashboard

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref.FloatRef

// Animates to the absolute scroll position [distance], not by an offset.
suspend fun ScrollScope.launchScrollTo(scrollState: ScrollState, distance: Float, offset: FloatRef, state:MutableState<Float>,  middleHeight: Float, bottomHeight: Float) {
    // distance goes into the updater's topHeight slot, so the height info is computed against the
    // target; for example, from 200 to 500, frames run from 200 to 500.
    animate(
        scrollState.value.toFloat(), distance, animationSpec = tween(1000), block = PortraitAutoScrollOffsetUpdateAlt(offset, this, state, distance, middleHeight, bottomHeight))
}
