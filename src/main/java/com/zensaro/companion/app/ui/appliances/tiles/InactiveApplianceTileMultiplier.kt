/*
 * Creates a fresh mutable float state holding 1.0 on each invocation, so every caller gets its own
 * independent value.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

internal object InactiveApplianceTileMultiplier : Function0<MutableFloatState> {
    public override operator fun invoke(): MutableFloatState {
        return mutableFloatStateOf(1.0f)
    }
}
