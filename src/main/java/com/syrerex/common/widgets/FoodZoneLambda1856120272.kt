/*
 * Provides one stored composable that draws an empty Material 3 Surface stretched to fill all of
 * the space it is given.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object FoodZoneLambda1856120272 {
    val lambda: @Composable (() -> Unit) = {
        Surface(Modifier.fillMaxSize()) {}
    }
}
