/*
 * Shows a full-screen page with an app bar and one line of placeholder text for the custom grill
 * mode. The app bar's back action and the system back press both call the same onBack callback.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrerex.companion.widgets.AppBar

/**
 * Placeholder screen for the custom grill mode.
 */
@Composable
fun CustomModeScreen(onBack: () -> Unit) {
    //Handle physical back button
    BackHandler { onBack() }

    // The surface fills the whole screen, and the column stacks the bar and the text from the
    // top-left corner.
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // App Bar
            AppBar(
                title = "Custom Mode",
                onBack = onBack,
            )
            // Placeholder content
            Text("Placeholder Custom Mode screen")
        }
    }
}
