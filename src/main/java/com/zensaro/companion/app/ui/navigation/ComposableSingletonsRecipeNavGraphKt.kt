package com.zensaro.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.syrerex.companion.app.ui.store.CompanionWebView
import com.syrerex.companion.app.ui.navigation.Screens

internal object ComposableSingletonsRecipeNavGraphKt {
    val lambda1: @Composable (NavBackStackEntry) -> Unit = content@{ navBackStackEntry ->
        val url = Screens.Recipe.recipeUrl.getArgument(navBackStackEntry) as String?
        if (url == null) {
            return@content
        }
        CompanionWebView(url)
    }
}
