/*
 * Stacks two BurnersView calls in a 400 by 400 dp Column, one fed by burnersWithRotisserie() and
 * one by mixedBurners(), both using burnersSize.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsFoodZoneKt4 {
  val burnersColumn: @Composable () -> Unit = {
    val canvasSize = 400.dp
    Column(
      modifier = Modifier.size(canvasSize, canvasSize),
      verticalArrangement = Arrangement.SpaceAround,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // Only this call gets fillMaxWidth, so it spans the full 400 dp, while the second gets a
      // plain Modifier.
      BurnersView(
        burners = burnersWithRotisserie(),
        size = burnersSize,
        modifier = Modifier.fillMaxWidth(),
      )
      // SpaceAround splits the height left after both views and this 80 dp spacer into equal gaps
      // around the three children.
      Spacer(modifier = Modifier.height(80.dp))
      BurnersView(
        burners = mixedBurners(),
        size = burnersSize,
        modifier = Modifier,
      )
    }
  }
}
