/*
 * Holds one composable lambda that fills the available width with a column containing a single
 * ScreenHeader given a long title string.
 */
package com.syrerex.common.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsScreenHeaderKt {
    @JvmField
    val longHeader: @Composable (() -> Unit) = {
        Column(modifier = Modifier.fillMaxWidth()) {
            ScreenHeader("Header Text Can Be Very Long")
        }
    }
}
