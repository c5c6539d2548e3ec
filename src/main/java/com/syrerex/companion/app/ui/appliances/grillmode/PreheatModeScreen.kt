/*
 * Shows a full-screen placeholder preheat screen under an app bar, where both system back and the
 * app bar's back control call onBack.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrerex.companion.widgets.AppBar

@Composable
fun PreheatModeScreen(onBack: () -> Unit) {
  // Sends system back presses to the caller instead of the default back handling.
  BackHandler { onBack() }

  Surface(
    modifier = Modifier.fillMaxSize(),
  ) {
    Column {
      AppBar(title = "Preheat", onBack = onBack)

      Text("Placeholder Preheat Mode screen")
    }
  }
}
