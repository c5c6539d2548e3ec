package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.settings.syncApplianceTimeAndTimeZoneScreen

/**
 * Renders time and time zone sync for screen.id. Its only exit is back, which pops a single entry.
 */
class RenderSyncLocalTimeZone(private val navController: AppNavController) :
    @Composable
    (Screens.Settings.SyncLocalTimeZone, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        screen: Screens.Settings.SyncLocalTimeZone,
        composer: Composer,
        changed: Int
    ) {
        syncApplianceTimeAndTimeZoneScreen(
            id = screen.id,
            backAction = { navController.popBackStack() },
        )
    }
}
