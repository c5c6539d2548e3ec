/*
 * Zero-argument action that opens the screen for linking probes to the appliance with the captured
 * id, always tagging the entry context as grill settings.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.analytics.SmartProbeLinkingEntryContext
import com.syrerex.common.ui.navigation.AppNavController

class OpenLinkApplianceToProbesAction(
    private val navController: AppNavController,
    private val id: String,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            Screens.Settings.LinkApplianceToProbes(
                id,
                SmartProbeLinkingEntryContext.GRILL_SETTINGS
            )
        )
    }
}
