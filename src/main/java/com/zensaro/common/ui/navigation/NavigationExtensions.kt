package com.zensaro.common.ui.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import org.lighthousegames.logging.logging

private val logger = logging()

/**
 * Navigates to a new screen by clearing the entire back stack.
 */
fun NavHostController.navigateToTab(
    tabRoute: String,
): Unit = navigate(tabRoute) {
    // Remove entire back stack to prevent the user from navigating back.
    popUpTo(findStartRoute()) { inclusive = true }
    // Reselecting the current tab reuses the top entry instead of stacking a duplicate.
    launchSingleTop = true
}

/**
 * Switches tabs while keeping each tab's history: leaving saves the popped entries, returning
 * restores them, and the start destination stays at the bottom.
 */
fun NavHostController.navigateToTabWithBackstack(
    tabRoute: String
) {
    val navGraph = graph
    val topLevelNavOptions = navOptions {
        popUpTo(navGraph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
    navigate(tabRoute, topLevelNavOptions)
}

/**
 * Navigates to a new screen after replacing the existing back stack with the given routes.
 * @param backStackRoutes is a sequence of routes to put on the back stack before the new route.
 */
fun NavHostController.navigateWithBackStack(
    route: String,
    vararg backStackRoutes: String,
) {
    // Remove entire back stack, including the start route.
    popBackStack(route = findStartRoute(), inclusive = true, saveState = true)

    // Add given routes to the back stack.
    backStackRoutes.forEach { navigate(route = it) }

    // Navigate to the new route.
    navigate(route)
}

/**
 * Scans from the bottom of the back stack and returns an empty string when no entry has a route.
 */
fun NavHostController.findStartRoute(): String {
    // Route of the first back stack entry whose destination has a route.
    currentBackStack.value.forEach { navBackStackEntry ->
        val navDestination = navBackStackEntry.destination
        val firstAncestorRoute = navDestination.route
        firstAncestorRoute?.let { return it }
    }

    // Fall back to the route of the last back stack entry.
    val startRoute = currentBackStack.value.lastOrNull()
    val navDestination = startRoute?.destination
    val firstAncestorRoute = navDestination?.route
    return firstAncestorRoute ?: ""
}
