/*
 * Shows remote display set-up for the key's remoteDisplayId, which the dashboard fills with its
 * appliance id.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.remoteDisplaySetup.RemoteDisplaySetupScreen

fun RemoteDisplaySetupDestination(navController: AppNavController): @Composable (Screens.RemoteDisplaySetup) -> Unit = {
    val remoteDisplayId = it.remoteDisplayId
    RemoteDisplaySetupScreen(remoteDisplayId) {
        navController.navigateBack()
    }
}
