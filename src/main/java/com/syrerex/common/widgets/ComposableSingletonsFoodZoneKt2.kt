/*
 * Wraps ComposableSingletonsFoodZoneKt.previewContent in a Surface that fills all the space its
 * parent allows, so that content draws on the Surface.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsFoodZoneKt2 {
  val previewSurface: @Composable () -> Unit = {
    Surface(
      modifier = Modifier
          .fillMaxSize(),
      content = ComposableSingletonsFoodZoneKt.previewContent,
    )
  }
}
