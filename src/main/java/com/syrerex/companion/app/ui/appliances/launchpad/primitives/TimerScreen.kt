package com.syrerex.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.runtime.Composable
import e1.a9_2

/**
 * Timer setup preview with null, an empty list and callbacks that do nothing.
 */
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

internal val timerScreenIconPreview: @Composable () -> Unit = {
    a9_2.c(content = timerScreenPreview)
}
