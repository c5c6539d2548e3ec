package com.syrerex.companion.app.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavEntryDecorator
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import androidx.savedstate.SavedStateRegistryOwner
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
            rememberHiltViewModelNavEntryDecorator(),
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

/**
 * An entry's own view model store builds view models with a plain factory; this hands the
 * entry's screens the activity's Hilt factory over that store, so that viewModel() and
 * hiltViewModel() in an entry build the app's Hilt view models.
 */
@Composable
private fun rememberHiltViewModelNavEntryDecorator(): NavEntryDecorator<Any> {
    val context = LocalContext.current
    return remember(context) {
        NavEntryDecorator { entry ->
            val entryOwner = checkNotNull(LocalViewModelStoreOwner.current)
            val owner = remember(entryOwner) {
                val defaults = entryOwner as HasDefaultViewModelProviderFactory
                object : ViewModelStoreOwner by entryOwner,
                    SavedStateRegistryOwner by entryOwner as SavedStateRegistryOwner,
                    HasDefaultViewModelProviderFactory {
                    override val defaultViewModelProviderFactory =
                        HiltViewModelFactory(context, defaults.defaultViewModelProviderFactory)
                    override val defaultViewModelCreationExtras get() = defaults.defaultViewModelCreationExtras
                }
            }
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { entry.Content() }
        }
    }
}
