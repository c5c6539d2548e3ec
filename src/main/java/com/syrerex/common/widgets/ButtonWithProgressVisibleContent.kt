package com.syrerex.common.widgets

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Progress indicator shown by [ButtonWithProgress] while it is in progress.
 */
internal fun ButtonWithProgressVisibleContent(
  color: Color,
): @Composable AnimatedVisibilityScope.() -> Unit = {
  CircularProgressIndicator(
    modifier = Modifier.size(24.dp),
    color = color,
    strokeWidth = 2.dp,
  )
}
