/*
 * Holds one shared lambda that renders NetworkSelectionScreenPreview when invoked.
 */
package com.syrerex.companion.app.ui.wifiSetup

import androidx.compose.runtime.Composable

object `ComposableSingletons$NetworkSelectScreenKt` {

    var `networkSelectContent`: @Composable () -> Unit = { NetworkSelectionScreenPreview() }
}
