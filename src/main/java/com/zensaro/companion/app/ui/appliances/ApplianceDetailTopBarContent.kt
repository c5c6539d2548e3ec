package com.zensaro.companion.app.ui.appliances

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable

// Top bar slot content; the modifier of the top bar is left at its default.
private class ApplianceDetailTopBarContent(
    private val title: String,
    private val scrollState: ScrollState,
    private val onFirstAction: () -> Unit,
    private val onSecondAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Reading scrollState.value during composition makes this recompose whenever the scroll
        // position changes, keeping the offset current.
        ApplianceDetailTopBar(
            title,
            scrollOffset = scrollState.value,
            onFirstAction = onFirstAction,
            onSecondAction = onSecondAction
        )
    }
}
