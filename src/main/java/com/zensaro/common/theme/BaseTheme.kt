/*
 * Stores a shared dark-mode override in GlobalDarkTheme; while that override is null, isDark falls
 * back to the system setting during composition.
 */
package com.zensaro.common.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

interface BaseTheme {

    fun setDarkTheme(darkTheme: Boolean?) {
        GlobalDarkTheme.darkTheme = darkTheme
    }

    val darkTheme: Boolean?
        get() = GlobalDarkTheme.darkTheme
    
    val isDark: Boolean
        @Composable get() = darkTheme ?: isSystemInDarkTheme()
}
