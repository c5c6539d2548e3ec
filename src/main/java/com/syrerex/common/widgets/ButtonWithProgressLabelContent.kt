package com.syrerex.common.widgets

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Label shown by [ButtonWithProgress] while it is not in progress.
 */
internal fun ButtonWithProgressLabelContent(
  content: @Composable () -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit = {
  content()
}
