/*
 * Logs the reset at debug level, then navigates to a newly built ScanForAppliance screen through
 * the injected controller.
 */
package com.syrerex.companion.app.ui.navigation

import org.lighthousegames.logging.KmLog
import com.syrerex.common.ui.navigation.AppNavController

/** Reset returns to the appliance scan */
internal class ResetClicked(
    private val log: KmLog,
    private val navController: AppNavController,
) : () -> Unit {
    override fun invoke() {
        log.d { "UpdateNavGraph: Reset clicked" }
        // A new key instance is built on every click.
        navController.navigate(Screens.ScanForAppliance())
    }
}
