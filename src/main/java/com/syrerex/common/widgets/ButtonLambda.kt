/*
 * Holds a composable lambda that renders the button rows from ButtonsPreviewContent inside a
 * Material Surface.
 */
package com.syrerex.common.widgets

import androidx.compose.material3.Surface

import androidx.compose.runtime.Composable

internal object ButtonLambda {
    val content: @Composable () -> Unit = {
        Surface(content = { ButtonsPreviewContent.renderContent() })
    }
}
