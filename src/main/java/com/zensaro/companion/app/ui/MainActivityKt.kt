/*
 * Builds the app's root Compose screen. mainUI collects state from six view models, creates the
 * NavHostController, and launches navigation side effects for appliance repair, analytics opt-in,
 * what's new and required updates. It then wraps the nav graph in a themed Scaffold whose bottom
 * bar shows only on certain routes, unless the caller sets its visibility explicitly. BottomBar
 * draws one item per tab and highlights the item whose route matches the current destination or
 * one of its parents. It also puts a badge on the guidance tab.
 */
package com.zensaro.companion.app.ui

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.zensaro.common.theme.BottomBarBackgroundDark
import com.zensaro.common.theme.BottomBarBackgroundLight
import com.zensaro.common.theme.BottomBarUnselectedContent
import com.zensaro.common.ui.navigation.Screen
import com.zensaro.common.ui.navigation.currentRoute
import com.zensaro.common.ui.navigation.navigateToTab
import com.zensaro.common.widgets.NavigationTabBadge
import com.zensaro.common.widgets.NavigationTabBadgeLabel
import com.zensaro.companion.app.ui.appliances.pairing.repair.AppliancesRepairViewModel
import com.zensaro.companion.app.ui.appliances.tiles.ApplianceTilesViewModel
import com.zensaro.companion.app.ui.guidance.GuidanceCardData
import com.zensaro.companion.app.ui.guidance.GuidanceViewModel
import com.zensaro.companion.app.ui.guidance.ImageCardData
import com.zensaro.companion.app.ui.guidance.TextCardData
import com.zensaro.companion.app.ui.navigation.AppNavGraph
import com.zensaro.companion.app.ui.navigation.Screens
import com.zensaro.companion.app.ui.ota.requiredOtaAlert
import com.zensaro.companion.app.ui.settings.SettingsViewModel
import com.zensaro.companion.app.ui.settings.resolveCompanionTheme
import com.zensaro.companion.app.ui.whatsnew.WhatsNewViewModel
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.companionTheme
import com.zensaro.settings.CompanionTheme

/**
 * Routes on which the bottom bar shows by default. Some are not tabs, so the bar stays visible on
 * them too. Matching is exact list membership, so a null or differently cased route hides the bar.
 */
private val bottomBarRoutes = listOf(
    Screens.recipesTab.route,
    Screens.appliancesTab.route,
    Screens.guidanceTab.route,
    Screens.storeTab.route,
    Screens.NowGrilling.keyedScreen.route,
    Screens.ApplianceDetails.appliancesTabDetails.route
)

/**
 * Reads the back stack as state, so the bar recomposes after every navigation. All items share the
 * same cards state, but only the guidance tab uses it for a badge.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BottomBar(
    navController: NavHostController,
    tabs: List<Screen>,
    cardsState: State<List<GuidanceCardData>>,
) {
    BottomNavigation(
        backgroundColor = if (AppTheme.isDark())
            BottomBarBackgroundDark
        else
            BottomBarBackgroundLight
    ) {
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        val currentDestination = navBackStackEntry?.destination
        val currentRoute = currentDestination?.route

        // Selection goes through the destination hierarchy, so a screen nested in a graph with the
        // tab's route keeps that tab highlighted.
        tabs.forEach { screen ->
            BottomNavigationItem(
                selected = currentDestination.isInHierarchy(screen.route),
                onClick = {
                    if (currentRoute != screen.route) {
                        // Tapping the current tab does nothing. This check is exact and
                        // case-sensitive, while the selection check ignores case.
                        navController.navigateToTab(screen.route)
                    }
                },
                icon = {
                    // Badge: count of all cards except image and text cards
                    val badgeCount = cardsState.value.count { card ->
                        card !is ImageCardData && card !is TextCardData
                    }
                    if (screen == Screens.guidanceTab && badgeCount > 0) {
                        // A badge appears only on the guidance tab and only when the count is
                        // positive. For example, cards of image, text, and two other kinds give a
                        // badge of 2.
                        NavigationTabBadge(
                            badge = {
                                NavigationTabBadgeLabel {
                                    Text(badgeCount.toString())
                                }
                            }
                        ) {
                            Icon(painterResource(screen.icon), contentDescription = stringResource(screen.title))
                        }
                    } else {
                        Icon(painter = painterResource(screen.icon), contentDescription = stringResource(screen.title))
                    }
                },
                modifier = Modifier.testTag(screen.route),
                label = {
                    Text(
                        stringResource(screen.title),
                        modifier = Modifier.semantics(mergeDescendants = false) {
                            // Exposes the tag as a resource id, so view-based UI tests can find
                            // each label as "txt-" plus the route.
                            testTagsAsResourceId = true
                            testTag = "txt-${screen.route}"
                        },
                        overflow = TextOverflow.Visible,
                        softWrap = false
                    )
                },
                selectedContentColor = AppTheme.colors.tabSelected,
                unselectedContentColor = BottomBarUnselectedContent
            )
        }
    }
}

// True when this destination or one of its parents has the given route
private fun NavDestination?.isInHierarchy(route: String): Boolean =
    this?.hierarchy?.any { it.route?.equals(route, ignoreCase = true) == true } ?: false

/**
 * Default arguments come from Hilt. bottomBarVisibilityState is a tri-state override: null means
 * the route decides. Returns the controller it creates, so the caller can navigate with it.
 */
@Composable
fun mainUI(
    guidanceViewModel: GuidanceViewModel = hiltViewModel(),
    appliancesRepairViewModel: AppliancesRepairViewModel = hiltViewModel(),
    whatsNewViewModel: WhatsNewViewModel = hiltViewModel(),
    settingsViewModel: SettingsViewModel = hiltViewModel(),
    companionUpdateViewModel: CompanionUpdateViewModel = hiltViewModel(),
    applianceTilesViewModel: ApplianceTilesViewModel = hiltViewModel(),
    bottomBarVisibilityState: State<Boolean?>
): NavHostController {
    // remember keeps one flow instance across recompositions, so collection is not restarted. The
    // empty initial list gives a badge count of 0 until the first emission.
    val cards = remember { guidanceViewModel.cards }.collectAsState(initial = emptyList())
    val turnInGuidance by appliancesRepairViewModel.rePairWithApplianceRequired.collectAsState(null)
    val tabs = listOf(
        Screens.recipesTab,
        Screens.appliancesTab,
        Screens.guidanceTab
    )
    val hasUnseenWhatsNew by whatsNewViewModel.hasUnseen.collectAsState(initial = false)
    val whatsNewEntries by whatsNewViewModel.whatsNewEntries.collectAsState(initial = emptyList())
    // Starts as true, so the opt-in screen is not opened before the stored value arrives.
    val hasAnalyticsOptIn by settingsViewModel.analyticsRequestedFlow.collectAsState(initial = true)
    val updateRequired by companionUpdateViewModel.updateRequired.collectAsState(false)
    val requiredOtaResult by applianceTilesViewModel.requiredOtaAlert.collectAsState(null)

    val navController = rememberNavController()

    // Side-effect: repair request
    val repairAppliance = turnInGuidance
    if (repairAppliance != null) {
        // Keyed on the appliance's BLE address, so a request for a different appliance restarts
        // the effect. An update with the same address does not.
        LaunchedEffect(repairAppliance.bleAddress) {
            MainActivity.logger.d { "Repairing requested for appliance -> $repairAppliance" }

            // ensure we're not already in the repair flow
            if (navController.currentRoute() != Screens.applianceRepair.route) {
                // Removes older repair entries deeper in the back stack before pushing a new one.
                // This keeps the stack from holding several repair screens.
                navController.backQueue.removeIf { it.destination.route == Screens.applianceRepair.route }
                MainActivity.logger.d { "navigate to Repair flow" }
                navController.navigate(Screens.applianceRepair.route)
            }
        }
    }

    // Side-effect: show opt-in dialog while it has not been requested yet
    if (!hasAnalyticsOptIn)
    {
        // The Unit key runs this once for as long as the condition stays true. If opt-in flips
        // true and then false again, the effect leaves composition and relaunches, navigating
        // again.
        LaunchedEffect(Unit) {
            navController.navigate(Screens.analyticsOptIn.route)
            settingsViewModel.setUpdating(true)
        }
    }

    // Side-effect: what's new — show whenever there are unseen entries
    if (hasUnseenWhatsNew && whatsNewEntries.isNotEmpty()) {
        // Fires each time the condition becomes true. Marking entries seen right after navigating
        // should clear hasUnseen, so the effect is not relaunched on the next composition.
        LaunchedEffect(Unit) {
            navController.navigate(Screens.whatsNew.route)
            // Mark the entries as seen once the screen has been launched
            whatsNewViewModel.markSeen()
        }
    }

    // Side-effect: required update — force-navigate to update screen
    if (updateRequired) {
        LaunchedEffect(Unit) {
            // Pushes the update screen on top of the current stack without clearing it.
            navController.navigate(Screens.appUpdate.route)
        }
    }

    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route
    // A null route (nothing on the stack yet) is not in the list, so this is false.
    val hierarchyAllowsBottomBar = currentRoute in bottomBarRoutes

    // An explicit visibility overrides the route-based default
    val bottomBarVisibility by bottomBarVisibilityState
    // For example, a null override on the recipes tab shows the bar, while false hides it even on
    // a tab route.
    val showBottomBarByDefault = bottomBarVisibility ?: hierarchyAllowsBottomBar

    // The theme choice comes from analyticsStateFlow and starts as SYSTEM_SETTINGS. Dark mode
    // applies only when resolveCompanionTheme returns DARK_MODE.
    val companionMode by settingsViewModel.analyticsStateFlow.collectAsState(initial = CompanionTheme.SYSTEM_SETTINGS)
    val isDarkMode = resolveCompanionTheme(companionMode) == CompanionTheme.DARK_MODE
    companionTheme((isDarkMode)) {
        Scaffold(
            topBar = {
                mainActivityContent()
            },
            bottomBar = {
                if (showBottomBarByDefault) {
                    BottomBar(navController = navController, tabs = tabs, cardsState = cards)
                }
            }
        ) { padding ->
            AppNavGraph(navController, padding)
            // Drawn after the nav graph in the same content slot, so the alert appears over
            // whatever screen is current, and only while a result is present.
            requiredOtaResult?.let { requiredOtaAlert(it, navController) }
        }
    }
    // Returns the same remembered controller on every recomposition.
    return navController
}
