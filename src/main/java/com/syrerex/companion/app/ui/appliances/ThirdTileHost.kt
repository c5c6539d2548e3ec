/*
 * Wraps the update-available sample tile in a Material 3 Surface for a themed background.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object ThirdTileHost {

    @Composable
    fun Content() {
        Surface {
            ConnectHubUpdateAvailableTile.Content()
        }
    }

}
