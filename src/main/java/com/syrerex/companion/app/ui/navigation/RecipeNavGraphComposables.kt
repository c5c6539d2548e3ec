package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.companion.app.ui.store.CompanionWebView

/**
 * Composable content lambdas used by the recipe navigation graph.
 */
object RecipeNavGraphComposables {
    val webUrlContent: @Composable (Screens.WebUrl) -> Unit =
        { renderWebUrl(it) }

    @Composable
    private fun renderWebUrl(key: Screens.WebUrl) {
        // Only the key's url reaches the web view; no other field of the key is read.
        CompanionWebView(key.url)
    }
}
