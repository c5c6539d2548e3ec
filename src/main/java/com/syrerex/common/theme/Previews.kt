package com.syrerex.common.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Full-screen preview surface that lays its content out in a column
@Composable
fun MartiniPreviewSurface(
    content: @Composable ColumnScope.() -> Unit
) {
    // The inner Column also fills the whole surface, so weighted or aligned preview content spans
    // the full screen instead of wrapping.
    Surface(
        modifier = Modifier.fillMaxSize(),
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                content = content,
            )
        }
    )
}

// Full-width preview surface of the given height that lays its content out in a row
@Composable
fun CompanionPreviewSurface(
    height: Dp = 100.dp,
    content: @Composable RowScope.() -> Unit
) {
    // The fixed height goes on the Surface and the Row fills it, so children can be aligned
    // vertically within that height (100.dp unless given).
    Surface(
        modifier = Modifier.fillMaxWidth().height(height),
        content = {
            Row(
                modifier = Modifier.fillMaxSize(),
                content = content,
            )
        }
    )
}
