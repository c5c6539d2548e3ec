/*
 * Wraps preview content in a Material3 Surface, which supplies its background and a matching
 * content color, and applies the optional modifier.
 */
package com.syrerex.common.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ThemePreview(
    modifier: Modifier = Modifier.Companion,
    content: @Composable () -> Unit,
) = Surface(modifier = modifier) {
    content()
}
