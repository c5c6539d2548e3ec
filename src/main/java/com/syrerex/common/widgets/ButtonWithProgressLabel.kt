/*
 * Holds a composable lambda that draws the fixed text "Button with Progress".
 */
package com.syrerex.common.widgets

import androidx.compose.material3.Text

import androidx.compose.runtime.Composable

internal object ButtonWithProgressLabel {
    val content: @Composable () -> Unit = {
        Text("Button with Progress")
    }
}
