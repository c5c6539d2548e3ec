/*
 * Returns a preview body with one-shot, disabled, primary and progress buttons in a padded 300 dp
 * column on a surface.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The caller owns state. The first OneShotButton receives it as its clicked state, and Toggle
 * flips it, which also turns the progress display of ButtonWithProgress on or off.
 */
internal fun OneShotButtonPreviewContent(
  state: MutableState<Boolean>,
): @Composable () -> Unit = {
  Surface {
    Column(
      modifier = Modifier.padding(20.dp).width(300.dp),
    ) {
      OneShotButton(
        text = "OneShotButton",
        onClick = {},
        clickedState = state,
      )
      OneShotButton(
        text = "Disabled",
        onClick = {},
        enabled = false,
      )
      PrimaryButton(
        onClick = { state.value = !state.value },
      ) {
        Text("Toggle")
      }
      ButtonWithProgress(
        onClick = {},
        showProgress = state.value,
      ) {
        Text("ButtonWithProgress")
      }
    }
  }
}
