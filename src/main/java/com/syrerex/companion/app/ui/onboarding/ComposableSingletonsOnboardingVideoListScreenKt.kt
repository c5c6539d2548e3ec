package com.syrerex.companion.app.ui.onboarding

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * The empty video list wrapped in a surface.
 */
private val topBarContent: @Composable () -> Unit by lazy {
  @Composable {
    Surface {
      // videoListContent is declared below, but its value is read only when this lambda runs,
      // after both properties exist.
      videoListContent.invoke()
    }
  }
}

/**
 * Instruction list with no items and no-op callbacks.
 */
private val videoListContent: @Composable () -> Unit by lazy {
  @Composable {
    InstructionList(
      items = emptyList(),
      onGotoDemoScreen = { },
      onShowBottomSheet = { },
    )
  }
}
