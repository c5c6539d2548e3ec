/*
 * Wraps the updating-with-errors sample tile in a Material 3 Surface for a themed background.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object SeventhTileHost {

    @Composable
    fun Content() {
        Surface {
            ConnectHubUpdatingErrorTile.Content()
        }
    }
}
