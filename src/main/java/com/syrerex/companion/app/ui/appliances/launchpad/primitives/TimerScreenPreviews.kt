/*
 * Composable preview values render SetupTimerScreen with null, empty-list, false and no-op
 * arguments.
 */
package com.syrerex.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.runtime.Composable
import androidx.compose.material.MaterialTheme

internal val timerScreenPreview: @Composable () -> Unit = {
    SetupTimerScreen(
        null,
        emptyList(),
        { _, _ -> },
        false,
        {},
        {},
        {}
    )
}

/**
 * Renders the bare preview as MaterialTheme content so it picks up theme defaults.
 */
internal val timerScreenIconPreview: @Composable () -> Unit = {
    MaterialTheme(content = timerScreenPreview)
}
