/*
 * Holds composable content lambdas for the search, store and app-update-required destinations as
 * values created once in a singleton object.
 */
package com.zensaro.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry

import com.zensaro.companion.app.ui.appUpdateRequiredScreen
import com.zensaro.companion.app.ui.helpers.launchAppUpdate
import com.zensaro.companion.app.ui.search.SearchScreen
import com.zensaro.companion.app.ui.store.StoreScreen

internal object ComposableSingletonsAppNavGraphKt {
    val lambda1: @Composable (NavBackStackEntry) -> Unit = {
        SearchScreen()
    }
    val lambda2: @Composable (NavBackStackEntry) -> Unit = {
        StoreScreen()
    }
    val lambda3: @Composable (NavBackStackEntry) -> Unit = {
        val context = LocalContext.current
        appUpdateRequiredScreen({ launchAppUpdate(context) })
    }
}
