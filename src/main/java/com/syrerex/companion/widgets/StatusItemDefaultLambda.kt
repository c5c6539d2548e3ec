package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

@Composable
internal fun StatusItemDefaultLambda() {
    // The string-resource form of StatusItem with a sample value.
    StatusItem(R.string.j, "Online")
}
