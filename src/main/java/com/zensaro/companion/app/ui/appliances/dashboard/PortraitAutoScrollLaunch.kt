/*
 * Scrolls by a relative amount over a one-second tween, from the current scroll value to that
 * value plus distance, which may be negative.
 */
package com.zensaro.companion.app.ui.appliances.dashboard

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref.FloatRef

suspend fun ScrollScope.launchScroll(scrollState: ScrollState, distance: Float, offset: FloatRef, state:MutableState<Float>, topHeight: Float, middleHeight: Float, bottomHeight: Float) {
    // Each animation frame goes to PortraitAutoScrollOffsetUpdate; for example, from value 200
    // with distance 300, frames run from 200 to 500.
    animate(
        scrollState.value.toFloat(), scrollState.value + (distance), animationSpec = tween(1000), block = PortraitAutoScrollOffsetUpdate(offset, this, state, topHeight, middleHeight, bottomHeight))
}
