/*
 * Holds composable lambdas that place sample Text items inside a blue-bordered Box, padded by
 * ApplianceTheme.dimensions.padding, to show horizontalPadding and verticalPadding with both
 * negative and positive amounts. Each Text's label names the effect its amount is meant to show.
 * paddingSamplesPreview hosts paddingSamples in a fixed-size Surface.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.ApplianceTheme

internal object ComposableSingletonsExtensionsKt {
  /**
   * Held as a val, so every reader gets the same lambda instance.
   */
  val paddingSamples: @Composable () -> Unit = {
    Box(
      modifier = Modifier
          .fillMaxSize()
          .padding(ApplianceTheme.dimensions.padding)
          .border(1.dp, Color.Blue)
    ) {
      // The Column and the two Texts after it are all children of one Box, and those Texts pin
      // themselves to the bottom with align, apart from the Column.
      Column {
        Row {
          Text(modifier = Modifier.horizontalPadding(-8.dp), text = "Overlap left")
          Spacer(modifier = Modifier.width(20.dp))
          Text(modifier = Modifier.verticalPadding(-8.dp), text = "Overlap top")
          Spacer(modifier = Modifier.width(20.dp))
          Text(modifier = Modifier.verticalPadding(8.dp), text = "Extra on top")
          // The weighted Spacer takes all width left after the fixed items, pushing the last Text
          // to the right edge of the Row.
          Spacer(modifier = Modifier.weight(1f))
          Text(modifier = Modifier.horizontalPadding(-8.dp), text = "Overlap right")
        }
        Row {
          Text(modifier = Modifier.horizontalPadding(8.dp), text = "Extra on left")
          Spacer(modifier = Modifier.weight(1f))
          Text(modifier = Modifier.horizontalPadding(8.dp), text = "Extra on right")
        }
      }
      // Modifiers apply in order: alignment to BottomStart first, then the positive vertical
      // amount, then the positive horizontal amount.
      Text(
        modifier = Modifier.align(Alignment.BottomStart).verticalPadding(8.dp).horizontalPadding(8.dp),
        text = "Extra on left and bottom"
      )
      Text(modifier = Modifier.align(Alignment.BottomCenter).verticalPadding(-8.dp), text = "Overlap bottom")
    }
  }

  /**
   * Sizes the Surface to 450 by 200 dp, so the Box's fillMaxSize resolves to that area less the
   * theme padding.
   */
  private val paddingSamplesPreview: @Composable () -> Unit = {
    Surface(modifier = Modifier.size(width = 450.dp, height = 200.dp), content = paddingSamples)
  }
}
