package com.zensaro.common.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

/**
 * Each color comes back as State<Color>, so it can change over time without the caller asking
 * again.
 */
public interface CheckboxColors {
    /**
     * Color of the box for the given [enabled] flag and toggle [state].
     */
    @Composable
    public fun boxColor(enabled: Boolean, state: ToggleableState): State<Color>

    /**
     * Color of the check mark for the given toggle [state].
     */
    @Composable
    public fun checkmarkColor(state: ToggleableState): State<Color>

    /**
     * Color of the border for the given [enabled] flag and toggle [state].
     */
    @Composable
    public fun borderColor(enabled: Boolean, state: ToggleableState): State<Color>
}
