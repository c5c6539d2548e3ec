/*
 * Provides one stored composable that draws an empty Material 3 Surface with default parameters.
 */
package com.syrerex.common.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object FoodZoneLambda1053047825 {
    val lambda: @Composable (() -> Unit) = {
        Surface {}
    }
}
