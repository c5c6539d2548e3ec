/*
 * Holds composables that preview wiFiWidgets with fixed arguments: false, -1.0, null and an empty
 * callback. wiFiWidgetsSurface shows that preview inside a Surface that fills the available space.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletonsWiFiWidgetsKt {
    val wiFiWidgetsContent: @Composable () -> Unit = {
        wiFiWidgets(false, (-1).toDouble(), null, {})
    }

    val wiFiWidgetsSurface: @Composable () -> Unit = {
        Surface(Modifier.fillMaxSize(), content = wiFiWidgetsContent)
    }
}
