/*
 * Holds composables that preview WarningWidget with a count of 1, a red background and a height of
 * 93 dp. warningIconContent hosts that preview in a Surface of the same height.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ComposableSingletonsWarningWidgetKt {
    val warningContent: @Composable () -> Unit = {
        WarningWidget(
            count = 1,
            modifier = Modifier.height(93.dp),
            backgroundColor = Color.Red
        )
    }

    val warningIconContent: @Composable () -> Unit = {
        Surface(Modifier.height(93.dp), content = warningContent)
    }
}
