/*
 * Holds two shared lambdas that both render NetworkHelpScreen, passing an empty lambda as its
 * argument.
 */
package com.syrerex.companion.app.ui.wifiSetup

import androidx.compose.runtime.Composable

object `ComposableSingletons$NetworkHelpScreenKt` {

    var `networkHelpContent`: @Composable () -> Unit = { NetworkHelpScreen({}) }
    var `helpScreenPreview`: @Composable () -> Unit = {
        NetworkHelpScreen({})
    }
}
