/*
 * Registers the appliance detail and share-graph-options destinations on a nav graph, wiring each
 * detail-screen action to a navigation call on the shared controller. The detail route's appliance
 * ID argument is carried into the share-graph, settings and recipe routes, while the guidance
 * action switches tabs instead. findActivity resolves the hosting MainActivity so that leaving the
 * detail screen can set portrait orientation before popping.
 */
package com.zensaro.companion.app.ui.navigation

import android.content.Context
import android.content.ContextWrapper

import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.zensaro.common.ui.navigation.navigateToTab
import com.zensaro.companion.app.ui.MainActivity
import com.zensaro.companion.app.ui.appliances.ApplianceDetailScreen
import com.zensaro.companion.app.ui.appliances.dashboard.ShareGraphOptions

fun NavGraphBuilder.addLaunchpadNavGraph(navController: NavHostController) {
    composable(
        route = Screens.ApplianceDetails.appliancesTabDetails.route
    ) { navBackStackEntry ->
        val activity = LocalContext.current.findActivity()
        val applianceId = Screens.ApplianceDetails.appliancesTabDetails.getArgument(navBackStackEntry) as String?
        if (applianceId == null) return@composable // Appliance details screen unavailable without appliance ID
        ApplianceDetailScreen(
            popBack = {
                activity?.setPortraitOrientation()
                navController.popBackStack()
            },
            shareGraphOptions = {
                navController.navigate(Screens.ApplianceDetails.shareGraphOptions.createRoute(applianceId))
            },
            navToSettings = { navController.navigate(Screens.Settings.settings.createRoute(applianceId)) },
            navToGuidance = { navigateToTab(navController, Screens.guidanceTab.route) },
            navToRecipes = { id -> navController.navigate(Screens.Recipe.categoryList.createRoute(id.toString(), applianceId)) }
        )
    }
    composable(
        route = Screens.ApplianceDetails.shareGraphOptions.route,
    ) {
        // Takes only a back action here and reads no route argument.
        ShareGraphOptions(popBack = { navController.popBackStack() })
    }
}

// Walks the ContextWrapper chain to find the hosting MainActivity, if any.
fun Context.findActivity(): MainActivity? {
    return when (this) {
        is MainActivity -> this
        is ContextWrapper -> this.baseContext.findActivity()
        else -> null
    }
}
