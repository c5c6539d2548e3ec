/*
 * Holds two shared lambdas that render the same WifiConnectedScreenPreview, so either one shows
 * identical content.
 */
package com.syrerex.companion.app.ui.wifiSetup

import androidx.compose.runtime.Composable

object `ComposableSingletons$WifiConnectedScreenKt` {

    var `wifiConnectedPreview`: @Composable () -> Unit = {
        WifiConnectedScreenPreview()
    }
    var `wifiConnectedContent`: @Composable () -> Unit = {
        WifiConnectedScreenPreview()
    }
}
