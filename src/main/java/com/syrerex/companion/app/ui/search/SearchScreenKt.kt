/*
 * Fills the whole screen with a Material surface whose content is the shared search title lambda.
 */
package com.syrerex.companion.app.ui.search

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SearchScreen() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        content = ComposableSingletonsSearchScreenKt.Lambda,
    )
}
