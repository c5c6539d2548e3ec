/*
 * Puts the mode comparison inside a Material Surface for a themed background.
 */
package com.zensaro.common.widgets

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal val FoodZoneSurfaceContent: @Composable () -> Unit = {
    Surface(content = FoodZoneModeComparison)
}
