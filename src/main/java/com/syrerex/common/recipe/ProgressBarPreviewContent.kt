/*
 * Shows RecipeProgressBar in a fixed 200 by 100 dp column, one bar for each drawing case, and
 * every bar gets the same caller-supplied modifier.
 */
package com.syrerex.common.recipe

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ProgressBarPreviewContent(
  private val modifier: Modifier,
) {
  @Composable
  fun renderContent() {
    Surface {
      Column(modifier = Modifier.size(200.dp, 100.dp).padding(10.dp)) {
        // A negative active value fills the bar to half (50 of 100) in the bar color, with no
        // indicator.
        RecipeProgressBar(
          curr = 50,
          active = -1,
          max = 100,
          modifier = modifier,
        )
        // Active equals curr, so this draws like the negative case.
        RecipeProgressBar(curr = 50, active = 50, max = 100, modifier = modifier)
        // Olive fills to half, and the indicator sits at a quarter.
        RecipeProgressBar(curr = 25, active = 50, max = 100, modifier = modifier)
        // Olive fills to half, and the indicator sits at three quarters.
        RecipeProgressBar(
          curr = 75,
          active =
            50,
          max = 100,
          modifier = modifier,
        )
      }
    }
  }
}
