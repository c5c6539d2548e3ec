package com.syrerex.companion.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
internal fun SwitchItemPreview1Lambda() {
    // Passes a lambda held in ComposableSingletons instead of an inline block.
    Surface(content = ComposableSingletons.WeberSwitchItemKt.`switchItemPreview-1`)

}
