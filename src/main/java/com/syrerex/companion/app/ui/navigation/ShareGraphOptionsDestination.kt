/*
 * Shows the graph-sharing options for the route's appliance, and its single exit callback
 * navigates back.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.appliances.dashboard.shareGraphOptions

fun ShareGraphOptionsDestination(navController: AppNavController): @Composable (Screens.ShareGraphOptions) -> Unit = {
    val applianceId = it.id
    shareGraphOptions(applianceId) {
        navController.navigateBack()
    }
}
