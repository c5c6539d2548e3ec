package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.appliances.probes.LinkProbeToAppliancesScreen
import com.syrerex.connect.R

/**
 * Renders probe-to-appliance linking for screen.id. The analytics entryContext is passed through
 * unchanged.
 */
class RenderLinkProbeToAppliances(private val navController: AppNavController) :
    @Composable
    (Screens.Settings.LinkProbeToAppliances, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        screen: Screens.Settings.LinkProbeToAppliances,
        composer: Composer,
        changed: Int
    ) {
        LinkProbeToAppliancesScreen(
            screenBaseTitle = LocalContext.current.getString(R.string.settings),
            id = screen.id,
            entryContext = screen.entryContext,
            backAction = { navController.popBackStack() },
        )
    }
}
