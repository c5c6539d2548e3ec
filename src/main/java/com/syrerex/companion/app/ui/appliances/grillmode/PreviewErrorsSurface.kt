package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Wraps [PreviewErrorsBody] in a default [Surface] for the PreviewErrors preview. */
class PreviewErrorsSurface(private val state: MutableState<PreviewUiState?>) {
  @Composable
  operator fun invoke() {
    Surface {
      // The trailing () invokes the body; constructing PreviewErrorsBody alone would emit nothing.
      PreviewErrorsBody(state)()
    }
  }
}
