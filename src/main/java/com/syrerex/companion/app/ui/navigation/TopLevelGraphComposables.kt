/*
 * Maps each top-level screen key to the composable that draws it, exposing each mapping as a
 * lambda value that ignores the key's contents and forwards to a private render function.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.syrerex.companion.app.ui.AppUpdateRequiredScreen
import com.syrerex.companion.app.ui.helpers.openAppStore
import com.syrerex.companion.app.ui.search.SearchScreen
import com.syrerex.companion.app.ui.store.StoreScreen

object TopLevelGraphComposables {
    val searchContent: @Composable (Screens.Search) -> Unit =
        { renderSearch(it) }

    val storeContent: @Composable (Screens.Store) -> Unit =
        { renderStore(it) }

    val appUpdateContent: @Composable (Screens.AppUpdateScreen) -> Unit =
        { renderAppUpdate(it) }

    @Composable
    private fun renderSearch(search: Screens.Search) {
        SearchScreen()
    }

    @Composable
    private fun renderStore(store: Screens.Store) {
        StoreScreen()
    }

    @Composable
    private fun renderAppUpdate(screen: Screens.AppUpdateScreen) {
        // The context is read here because LocalContext.current is only readable during
        // composition, while the click lambda below runs later and captures it.
        val context = LocalContext.current
        AppUpdateRequiredScreen(
            openAppInGooglePlayStore = { context.openAppStore() },
        )
    }
}
