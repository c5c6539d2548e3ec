/*
 * Shows the probe-linking screen for the appliance and context carried in the route key. Finishing
 * and going back both simply navigate back.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.appliances.probes.LinkApplianceToProbesScreen

fun LinkApplianceToProbesDestination(navController: AppNavController): @Composable (Screens.LinkApplianceToProbes) -> Unit = {
    val applianceId = it.id
    val entryContext = it.entryContext
    LinkApplianceToProbesScreen(
        applianceId = applianceId,
        entryContext = entryContext,
        backClicked = { navController.navigateBack() },
        onDoneClicked = { navController.navigateBack() }
    )
}
