/*
 * Shows the no-probes-found screen by filling a Scaffold's top bar and body with lambdas held in
 * ComposableSingletons.
 */
package com.syrerex.companion.app.ui.appliances.probes

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable

@Composable
internal fun NoProbesFoundContent() {
    Scaffold(
        topBar = ComposableSingletons.NoProbesFoundScreenLambdas.topBar
    ) { ComposableSingletons.NoProbesFoundScreenLambdas.scaffoldContent(it) }
}
