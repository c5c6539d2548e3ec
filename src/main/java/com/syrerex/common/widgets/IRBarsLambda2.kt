/*
 * Places the IRBars samples from IRBarsLambda1 inside a Surface that fills all the space it is
 * given.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object IRBarsLambda2 {
    @Composable
    fun renderSurface() {
        // The Surface draws its default Material background behind the bars.
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = { IRBarsLambda1.renderBars() }
        )
    }
}
