package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Content of the PreviewErrors preview: a default [Column] holding the preview state's content. */
class PreviewErrorsBody(private val state: MutableState<PreviewUiState?>) {
  @Composable
  operator fun invoke() {
    Column {
      // showGrillSettings receives the same MutableState held here, not a snapshot of its value.
      showGrillSettings(state)
    }
  }
}
