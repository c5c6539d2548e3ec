package com.syrerex.companion.app.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.common.ui.navigation.AppNavController

private val log: KmLog = logging()

/**
 * The app's screens, keyed by their Screens routes: the back stack's last entry is shown inside
 * the main scaffold's [paddingValues]. System back pops one entry, as the screens' back buttons
 * do. Each entry keeps its own saved state and view models; the activity's view model store is
 * passed to the pairing screens, which share their scan and repair view models.
 */
@Composable
fun AppNavGraph(
    navController: AppNavController,
    backStack: NavBackStack<NavKey>,
    paddingValues: PaddingValues,
) {
    val activityStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "AppNavGraph needs a ViewModelStoreOwner" }
    NavDisplay(
        backStack = backStack,
        modifier = Modifier.padding(paddingValues),
        onBack = { navController.popBackStack() },
        entryDecorators = listOf(
            rememberSaveableStateHolderNavEntryDecorator(),
            rememberViewModelStoreNavEntryDecorator(),
        ),
        entryProvider = entryProvider<Any> {
            addTopLevelNavigation(log, navController)
            entry<Screens.Search>(content = TopLevelGraphComposables.searchContent)
            entry<Screens.Store>(content = TopLevelGraphComposables.storeContent)
            entry<Screens.AppUpdateScreen>(content = TopLevelGraphComposables.appUpdateContent)
            addLaunchpadNavigation(log, navController)
            addPairingNavigation(log, navController, activityStoreOwner)
            addOnboardingNavigation(log, navController)
            addRecipeNavigation(log, navController)
            addSettingsNavigation(navController)
            addWeberIdNavigation(navController)
        },
    )
}
