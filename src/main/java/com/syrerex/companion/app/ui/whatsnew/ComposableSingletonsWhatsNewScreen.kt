package com.syrerex.companion.app.ui.whatsnew

import androidx.compose.runtime.Composable

object ComposableSingletonsWhatsNewScreen {
  
  /**
   * Shows WhatsNewScreen with an empty onAction, so every action is ignored.
   */
  private val whatsNewScreenContent: @Composable () -> Unit = {
      WhatsNewScreen(onAction = {})
  }
}
