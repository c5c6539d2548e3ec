/*
 * Stores a composable that places DrawImageContent inside a Surface fixed at 100 dp wide.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val DrawImage: @Composable () -> Unit = {
    Surface(
        modifier = Modifier.width(100.dp),
        content = DrawImageContent
    )
}
