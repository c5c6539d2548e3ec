package com.zensaro.companion.theme

import androidx.compose.runtime.Composable
import com.syrerex.companion.theme.AppTheme

/**
 * The app theme with an explicit dark or light choice, as the previews pass it.
 */
@Composable
fun JuneTheme(
    darkTheme: Boolean,
    content: @Composable () -> Unit
) {
    AppTheme(darkTheme = darkTheme, content = content)
}
