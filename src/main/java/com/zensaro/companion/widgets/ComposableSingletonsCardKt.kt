/*
 * Holds one empty composable lambda, created once with the object.
 */
package com.zensaro.companion.widgets

import androidx.compose.runtime.Composable

internal object ComposableSingletonsCardKt {
    val emptyContent: @Composable () -> Unit = {}
}
