package com.zensaro.companion.theme

import androidx.compose.runtime.Composable
import com.syrerex.companion.theme.AppTheme

/**
 * Shows the content in the app's dark colors when isDark is true, else in its light colors.
 */
@Composable
fun darkColors(
    isDark: Boolean,
    content: @Composable () -> Unit
) {
    AppTheme(darkTheme = isDark, content = content)
}
