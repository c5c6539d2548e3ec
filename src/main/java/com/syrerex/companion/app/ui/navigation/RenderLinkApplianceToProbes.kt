package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.appliances.probes.LinkApplianceToProbesScreen
import com.syrerex.connect.R

/**
 * Renders appliance-to-probes linking for screen.id. The analytics entryContext is passed through
 * unchanged.
 */
class RenderLinkApplianceToProbes(private val navController: AppNavController) :
    @Composable
    (Screens.Settings.LinkApplianceToProbes, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        screen: Screens.Settings.LinkApplianceToProbes,
        composer: Composer,
        changed: Int
    ) {
        LinkApplianceToProbesScreen(
            screenBaseTitle = LocalContext.current.getString(R.string.settings),
            id = screen.id,
            entryContext = screen.entryContext,
            backAction = { navController.popBackStack() },
        )
    }
}
