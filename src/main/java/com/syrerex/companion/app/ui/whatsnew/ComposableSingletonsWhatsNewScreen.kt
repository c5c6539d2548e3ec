package com.syrerex.companion.app.ui.whatsnew

import androidx.compose.runtime.Composable

object ComposableSingletonsWhatsNewScreen {
  
  /**
   * Shows WhatsNewScreen with an empty closeView, so closing is ignored.
   */
  private val whatsNewScreenContent: @Composable () -> Unit = {
      WhatsNewScreen(closeView = {})
  }
}
