package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

@Composable
internal fun StatusItemEmptyLambda() {
    // Same body as StatusItemPlainLambda; both delegate to FakeStatusItemScreen.
    FakeStatusItemScreen()
}
