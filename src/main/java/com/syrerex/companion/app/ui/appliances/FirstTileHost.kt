/*
 * Wraps the no-update sample tile in a Material 3 Surface for a themed background.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object FirstTileHost {
    @Composable
    fun Content() {
        Surface {
            ConnectHubNoUpdateTile.Content()
        }
    }
}
