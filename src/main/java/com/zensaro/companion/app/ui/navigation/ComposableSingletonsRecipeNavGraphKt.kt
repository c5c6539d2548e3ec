/*
 * Supplies the recipe destination's content, which reads the recipe URL argument from the back
 * stack entry and shows it in a web view.
 */
package com.zensaro.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.zensaro.companion.app.ui.store.CompanionWebView

internal object ComposableSingletonsRecipeNavGraphKt {
    val lambda1: @Composable (NavBackStackEntry) -> Unit = content@{ navBackStackEntry ->
        val url = Screens.Recipe.recipeUrl.getArgument(navBackStackEntry) as String?
        if (url == null) {
            // Without a URL argument, this destination renders nothing.
            return@content
        }
        CompanionWebView(url)
    }
}
