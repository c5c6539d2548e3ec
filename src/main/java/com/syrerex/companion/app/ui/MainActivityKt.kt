/*
 * Builds the app's main shell. It collects state from several view models and turns that state
 * into one-time navigation effects: appliance re-pairing, analytics opt-in, what's new and a
 * required app update. It then renders a themed Scaffold holding a bottom tab bar, the navigation
 * graph and overlay prompts. One AppNavController, wrapping a remembered back stack, is shared by
 * the bar, the effects, the graph and the prompts, and it is returned to the caller. Bar
 * visibility comes from the caller's override, or else from whether the current screen's class is
 * listed as a root screen.
 */
package com.syrerex.companion.app.ui

import android.app.Activity
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation3.runtime.rememberNavBackStack
import com.syrerex.common.theme.InactiveGray
import com.syrerex.common.theme.Ivory
import com.syrerex.common.theme.WhiteSmoke
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.common.ui.navigation.TestableTab
import com.syrerex.companion.app.ui.appliances.pairing.repair.AppliancesRepairViewModel
import com.syrerex.companion.app.ui.appliances.tiles.ApplianceTilesViewModel
import com.syrerex.companion.app.ui.navigation.AppNavGraph
import com.syrerex.companion.app.ui.navigation.Screens
import com.syrerex.companion.app.ui.ota.RequiredOtaAlert
import com.syrerex.companion.app.ui.settings.SettingsViewModel
import com.syrerex.companion.app.ui.settings.currentAppTheme
import com.syrerex.companion.app.ui.weberid.WeberIdSignupPromptViewModel
import com.syrerex.companion.app.ui.weberid.WeberIdSignUpPrompt
import com.syrerex.companion.app.ui.whatsnew.WhatsNewViewModel
import com.syrerex.companion.theme.AppTheme
import com.syrerex.settings.CompanionTheme
import com.syrerex.weberid.EntrySource

/**
 * Matched by class, so any instance of these screens counts as a root. ApplianceDetails is
 * included, so the bar shows there as well as on both tabs.
 */
private val rootScreenClasses = listOf(
    Screens.Appliances::class,
    Screens.Recipes::class,
    Screens.ApplianceDetails::class
)

/**
 * Uses equals against the current screen, so tapping the tab that is already showing does nothing.
 */
private fun selectTab(controller: AppNavController, tab: TestableTab) {
    if (controller.current() != tab) controller.switchTab(tab)
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BottomBar(navController: AppNavController, tabs: List<TestableTab>) {
    // The indicator later reuses this colour, so no pill shows behind the selected item. Selection
    // is shown only by the primary icon and text colours.
    val containerColor = if (AppTheme.isDark) WhiteSmoke else Ivory
    NavigationBar(
        containerColor = containerColor
    ) {
        tabs.forEach { tab ->
            NavigationBarItem(
                modifier = Modifier.testTag(tab.testTag),
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = AppTheme.colors.primary,
                    selectedTextColor = AppTheme.colors.primary,
                    indicatorColor = containerColor,
                    unselectedIconColor = InactiveGray,
                    unselectedTextColor = InactiveGray
                ),
                selected = navController.isTabSelected(tab::class),
                onClick = { selectTab(navController, tab) },
                icon = { Icon(painterResource(tab.icon), contentDescription = stringResource(tab.title)) },
                label = {
                    Text(
                        stringResource(tab.title),
                        modifier = Modifier.semantics {
                            // Exposes the test tag as a view resource id, so UI automation outside
                            // Compose can find the label.
                            testTagsAsResourceId = true
                            testTag = tab.testTag
                        },
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false
                    )
                }
            )
        }
    }
}

/**
 * Returns the controller so the caller can navigate. bottomBarVisibility set to null means
 * automatic behaviour, and true or false forces the bar on or off.
 */
@Composable
internal fun mainUI(
    appliancesRepairViewModel: AppliancesRepairViewModel = hiltViewModel(),
    whatsNewViewModel: WhatsNewViewModel = hiltViewModel(),
    settingsViewModel: SettingsViewModel =
        hiltViewModel<SettingsViewModel, SettingsViewModel.Factory> { it.create(null) },
    companionUpdateViewModel: CompanionUpdateViewModel = hiltViewModel(),
    tilesViewModel: ApplianceTilesViewModel = hiltViewModel(),
    weberIdPromptViewModel: WeberIdSignupPromptViewModel = hiltViewModel(),
    bottomBarVisibility: State<Boolean?>
): AppNavController {
    // Starts as null, so no re-pair navigation happens until the flow emits an appliance.
    val pairingState = appliancesRepairViewModel.rePairWithApplianceRequired.collectAsState(null)
    // A fresh instance is made each recomposition, but rememberNavBackStack uses it only as the
    // first entry on first composition.
    val appliances = Screens.Appliances()
    val tabs = listOf<TestableTab>(
        appliances,
        Screens.Recipes()
    )
    val updateFlow = whatsNewViewModel.shouldShow.collectAsState(false)
    val firstLaunch = whatsNewViewModel.items.collectAsState(emptyList())
    val weberIdPrompt = weberIdPromptViewModel.showSignupPrompt.collectAsState(false)
    // Starts as true so the opt-in screen is not pushed before the stored setting has loaded.
    val analyticsPrompted = settingsViewModel.analyticsRequested.collectAsState(true)
    val appUpdateRequired = companionUpdateViewModel.updateRequired.collectAsState(false)
    val appliancesTiles = tilesViewModel.requiredOtaAlert.collectAsState(null)
    val backStack = rememberNavBackStack(appliances)

    // The controller is rebuilt on each recomposition, but it wraps the same remembered back
    // stack, so navigation state persists.
    val navController = AppNavController(backStack)
    pairingState.value?.let { applianceAddress ->
        LaunchedEffect(applianceAddress.bleAddress) {
            MainActivity.log.debug { "Repairing requested for appliance -> $applianceAddress" }
            // If a re-pair screen is already on top, a repeat request is ignored. Otherwise the
            // code pops to the re-pair class before pushing a screen for this address.
            if (navController.currentScreen() !is Screens.ApplianceRePair) {
                navController.popTo(Screens.ApplianceRePair::class, true)
                navController.navigateTo(Screens.ApplianceRePair(applianceAddress.bleAddress))
            }
        }
    }

    // Marking the setting as requested after navigating makes the flow emit true. That removes
    // this effect, so the opt-in screen is pushed only once.
    if (!analyticsPrompted.value) {
        LaunchedEffect(Unit) {
            navController.navigateTo(Screens.AnalyticsOptIn())
            settingsViewModel.updateAnalyticsSetting(hasRequestedForAnalytics = true)
        }
    }

    // Needs both the flag and a non-empty item list. With items, say, still empty, nothing is
    // pushed and the screen is not marked as shown.
    if (updateFlow.value && firstLaunch.value.isNotEmpty()) {
        LaunchedEffect(Unit) {
            navController.navigateTo(Screens.WhatsNewScreen())
            whatsNewViewModel.setWhatsNewScreenAsShown()
        }
    }

    // Nothing here clears the flag. The Unit-keyed effect navigates once each time it enters
    // composition.
    if (appUpdateRequired.value) {
        LaunchedEffect(Unit) {
            navController.navigateTo(Screens.AppUpdateScreen())
        }
    }

    // Keyed on the current screen, so the derived state is rebuilt whenever the top of the stack
    // changes.
    val onRootScreen = remember(navController.current()) {
        derivedStateOf { isRootScreen(navController) }
    }
    // An explicit visibility wins; otherwise the bar shows only on root screens.
    val showBottomBar = bottomBarVisibility.value
        ?: onRootScreen.value

    val appThemeData by settingsViewModel.themeSetting.collectAsState(CompanionTheme.SYSTEM_SETTINGS)
    // Only DARK_MODE counts as dark here. Any other resolved value gives the light theme.
    val themeIsDark = currentAppTheme(appThemeData) == CompanionTheme.DARK_MODE
    val view = LocalView.current
    AppTheme(themeIsDark) {
        // Light system bar icons for a light theme, dark ones otherwise.
        DisposableEffect(themeIsDark) {
            // If the view's context is not an Activity, the status bar appearance is left
            // unchanged.
            val window = (view.context as? Activity)?.window
            if (window != null) {
                WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !themeIsDark
            }
            // Nothing is restored on dispose. The next run with a new themeIsDark sets the flag
            // again.
            onDispose { }
        }
        Scaffold(
            topBar = {},
            bottomBar = {
                if (showBottomBar) {
                    BottomBar(navController, tabs)
                }
            }
        ) { paddingValues ->
            AppNavGraph(navController, backStack, paddingValues)
            // Drawn after the graph in the same content, so the alert sits above the current
            // screen while a value is present.
            appliancesTiles.value?.let {
                RequiredOtaAlert(it, navController)
            }
            if (weberIdPrompt.value) {
                WeberIdSignUpPrompt(onLearnMore = {
                    navController.navigateTo(
                        Screens.WeberId.TeaserScreen(
                            null,
                            EntrySource.SIGNUP_PROMPT,
                        ),
                    )
                })
                // Called during composition right after the prompt. The prompt stays only until
                // the view model's flag turns false.
                weberIdPromptViewModel.setWeberIdSignupPromptShown()
            }
        }
    }
    return navController
}

/**
 * Checks the class of the current back stack entry against rootScreenClasses, ignoring its
 * arguments.
 */
private fun isRootScreen(controller: AppNavController) = rootScreenClasses.contains(controller.current()::class)
