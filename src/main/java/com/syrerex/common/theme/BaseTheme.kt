package com.syrerex.common.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

interface BaseTheme {
    // Falls back to the system setting when no global override is set
    val isDark: Boolean
        @Composable
        @ReadOnlyComposable
        get() = globalDark ?: isSystemInDarkTheme()

    /**
     * The setter writes one shared global that every BaseTheme implementation reads. Setting null
     * makes isDark follow the system setting again.
     */
    var globalDark: Boolean?
        get() = GlobalDarkTheme.darkTheme
        set(v) {
            GlobalDarkTheme.darkTheme = v
        }
}
