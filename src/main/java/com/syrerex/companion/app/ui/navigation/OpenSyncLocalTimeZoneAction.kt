/*
 * Zero-argument action that navigates to the time and time-zone sync screen for the captured id.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

class OpenSyncLocalTimeZoneAction(
    private val navController: AppNavController,
    private val id: String
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screens.Settings.SyncLocalTimeZone(id))
    }
}
