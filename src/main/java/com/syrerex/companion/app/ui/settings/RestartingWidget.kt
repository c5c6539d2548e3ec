/*
 * Shows a restart progress view: an optional version line at the top, then a large spinner
 * centered in the remaining height. When version is null only the spinner appears.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.companion.widgets.StatusItemWithClipboard
import com.syrerex.connect.R

@Composable
fun RestartingWidget(
    version: String? = null
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        val v = version
        // The version is displayed through StatusItemWithClipboard with the update version
        // message, 16dp below the top.
        if (v != null) {
            StatusItemWithClipboard(
                R.string.update_version_msg,
                v,
                Modifier.padding(top = 16.dp)
            )
        }
        // Fills the remaining height and centers the progress spinner in it
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spinner is fixed at 64dp regardless of the available space.
            CircularProgressIndicator(modifier = Modifier.size(64.dp))
        }
    }
}
