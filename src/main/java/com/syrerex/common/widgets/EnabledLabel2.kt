/*
 * Holds a composable lambda that draws the fixed, untranslated text "Enabled".
 */
package com.syrerex.common.widgets

import androidx.compose.material3.Text

import androidx.compose.runtime.Composable

internal object EnabledLabel2 {
    val content: @Composable () -> Unit = {
        Text("Enabled")
    }
}
